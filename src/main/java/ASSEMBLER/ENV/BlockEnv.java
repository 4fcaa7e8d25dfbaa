/*
 * Gives an assembler block its own address counters for the code, const, global table and data
 * sections, bracketed by private start and end delimiter declarations. The constructor ties each
 * section counter to its start delimiter, and genBlockAddress later gives both delimiters their
 * values. Env.genEnvAddress calls genBlockAddress only after the nested blocks have been
 * addressed. genSymbolEnter and genSymbolExit then bracket the block's symbol entries with
 * NOACCESS markers for each non-empty section.
 */
package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import static ASSEMBLER.ENV.Decl.*;

/**
 * Assembler environment block
 */
public class BlockEnv extends Env{

    /**
     * The start delimiters serve as bases for this block's section counters; their values stay
     * unset until genBlockAddress runs.
     */
    private Decl codeStart = new Decl("code {",this,CODE,PRIVATE);
    private Decl constStart = new Decl("const {",this,CONST,PRIVATE);
    private Decl globalTableStart = new Decl("globalTable {",this,GLOBALTABLE,PRIVATE);
    private Decl dataStart = new Decl("data {",this,DATA,PRIVATE);

    /**
     * The end delimiters receive each section's aligned end value in genBlockAddress, and
     * genSymbolExit reads them back.
     */
    private Decl codeEnd = new Decl("code }",this,CODE,PRIVATE);
    private Decl constEnd = new Decl("const }",this,CONST,PRIVATE);
    private Decl globalTableEnd = new Decl("globalTable }",this,GLOBALTABLE,PRIVATE);
    private Decl dataEnd = new Decl("data }",this,DATA,PRIVATE);

    /**
     * code delimiter '{'
     */
    public Decl codeStart() { return codeStart; }
    /**
     * const delimiter '{'
     */
    public Decl constStart() { return constStart; }
    /**
     * globalTable delimiter '{'
     */
    public Decl globalTableStart() { return globalTableStart; }
    /**
     * data delimiter '{'
     */
    public Decl dataStart() { return dataStart; }
    /**
     * code delimiter '}'
     */
    public Decl codeEnd() { return codeEnd; }
    /**
     * const delimiter '}'
     */
    public Decl constEnd() { return constEnd; }
    /**
     * globalTable delimiter '}'
     */
    public Decl globalTableEnd() { return globalTableEnd; }
    /**
     * data delimiter '}'
     */
    public Decl dataEnd() { return dataEnd; }

    /**
     * Block Environment constructor
     * @param ident the environment identifier
     * @param env the enclosing environment
     * @param useEnvSeq the use environment sequence
     * @throws AssembleError
     */
    public BlockEnv(String ident, Env env, EnvSeq useEnvSeq) throws AssembleError {
        // The enclosing env must be non-null, because sectionData is read from it below.
        super(ident,env,useEnvSeq);
        // Each counter is new and relative to its start delimiter, so offsets inside the block
        // count from the block's own start rather than the enclosing environment's. The local and
        // abs counters take no base.
        codeAddress = new RelativeAddress(codeStart);
        constAddress = new RelativeAddress(constStart);
        globalTableAddress = new RelativeAddress(globalTableStart);
        dataAddress = new RelativeAddress(dataStart);
        localAddress = new RelativeAddress();
        absAddress = new RelativeAddress();
        // This block shares the same section data object as its enclosing environment.
        sectionData = env.sectionData();
    }

    /**
     * generate the block addresses for the environment
     * @param env environment
     * @throws AssembleError
     */
    public void genBlockAddress(Env env) throws AssembleError {
        // generate relative addresses for compound sections
        codeEnd.setValue(codeAddress.align(Type.size(Type.QUAD)));
        // The ends are set from this block's own counters before any space is reserved in the
        // enclosing environment.
        constEnd.setValue(constAddress.align(Type.size(Type.QUAD)));
        globalTableEnd.setValue(globalTableAddress.align(Type.size(Type.QUAD)));
        dataEnd.setValue(dataAddress.align(Type.size(Type.QUAD)));
        // allocate space in base environment dictionate to type of block
        codeStart.setValue(env.codeAddress.allocSpace(codeAddress.offset(),Type.size(Type.QUAD)));
        constStart.setValue(env.constAddress.allocSpace(constAddress.offset(),Type.size(Type.QUAD)));
        globalTableStart.setValue(env.globalTableAddress.allocSpace(globalTableAddress.offset(),Type.size(Type.QUAD)));
        dataStart.setValue(env.dataAddress.allocSpace(dataAddress.offset(),Type.size(Type.QUAD)));
    }

    /**
     * generate symbol table enter entries
     * @param list the symbol table
     * @param type the section type
     * @throws AssembleError
     */
    public void genSymbolEnter(SymbolEntryList list, int type) throws AssembleError {
        // Other section types, such as LOCAL, ABS, BLOCK or NONE, match no case and add no entry.
        switch(type) {
            case CODE:
                // An empty section, with offset 0, gets no enter entry. genSymbolExit uses the
                // same test, so enter and exit entries always come in pairs.
                if(codeAddress.offset() > 0) {
                    // If genBlockAddress has not run yet, the start value is still null and
                    // addressValue throws AssembleError.
                    long offset = Cast.addressValue(codeStart.value()).value();
                    list.addElement(new SymbolEntry(this,offset,codeStart.pathName(),NOACCESS));
                }
                break;
            case CONST:
                if(constAddress.offset() > 0) {
                    long offset = Cast.addressValue(constStart.value()).value();
                    list.addElement(new SymbolEntry(this,offset,constStart.pathName(),NOACCESS));
                }
                break;
            case GLOBALTABLE:
                if(globalTableAddress.offset() > 0) {
                    long offset = Cast.addressValue(globalTableStart.value()).value();
                    list.addElement(new SymbolEntry(this,offset,globalTableStart.pathName(),NOACCESS));
                }
                break;
            case DATA:
                if(dataAddress.offset() > 0) {
                    long offset = Cast.addressValue(dataStart.value()).value();
                    list.addElement(new SymbolEntry(this,offset,dataStart.pathName(),NOACCESS));
                }
                break;
        }
    }

    /**
     * generate symbol table exit entries
     * @param list the symbol table
     * @param type the section type
     * @throws AssembleError
     */
    public void genSymbolExit(SymbolEntryList list, int type) throws AssembleError {
        // Env.genSymbolTable calls this after the entries of nested blocks, so each block's exit
        // entry follows everything declared inside it.
        switch(type) {
            case CODE:
                if(codeAddress.offset() > 0) {
                    long offset = Cast.addressValue(codeEnd.value()).value();
                    list.addElement(new SymbolEntry(this,offset,codeEnd.pathName(),NOACCESS));
                }
                break;
            case CONST:
                if(constAddress.offset() > 0) {
                    long offset = Cast.addressValue(constEnd.value()).value();
                    list.addElement(new SymbolEntry(this,offset,constEnd.pathName(),NOACCESS));
                }
                break;
            case GLOBALTABLE:
                if(globalTableAddress.offset() > 0) {
                    long offset = Cast.addressValue(globalTableEnd.value()).value();
                    list.addElement(new SymbolEntry(this,offset,globalTableEnd.pathName(),NOACCESS));
                }
                break;
            case DATA:
                if(dataAddress.offset() > 0) {
                    long offset = Cast.addressValue(dataEnd.value()).value();
                    list.addElement(new SymbolEntry(this,offset,dataEnd.pathName(),NOACCESS));
                }
                break;
        }
    }

}
