package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import static ASSEMBLER.ENV.Decl.*;

/**
 * Assembler Compound Environment block
 */
public class CompdEnv extends Env{

    private Decl start;

    private Decl end;

    private int sectionType;

    /**
     * Compound section start '{'
     */
    public Decl start() { return start; }

    /**
     * Compound section end '}'
     */
    public Decl end() { return end; }

    /**
     * Compound section environment constructor
     * @param ident environment identifier
     * @param env environment
     * @param sectionType section type
     * @throws AssembleError
     */
    public CompdEnv(String ident, Env env, int sectionType) throws AssembleError {
        // A compound section has no use list of its own. It shares every address counter and the
        // section data with the enclosing environment by reference, so declarations inside it
        // advance the enclosing environment's counters.
        super(ident,env,null);
        this.sectionType = sectionType;
        // Both markers belong to the one section type given, and their values are set outside this
        // class.
        start = new Decl("{",this,sectionType,PRIVATE);
        end = new Decl("}",this,sectionType,PRIVATE);
        codeAddress = env.codeAddress();
        constAddress = env.constAddress();
        globalTableAddress = env.globalTableAddress();
        dataAddress = env.dataAddress();
        localAddress = env.localAddress();
        absAddress = env.absAddress();
        sectionData = env.sectionData();
    }

    /**
     * a compound section shares the addresses of its enclosing environment, so nothing is generated
     * @param env
     */
    public void genBlockAddress(Env env) { }

    /**
     * generate symbol table enter entry for the compound section
     * @param list symbol table
     * @param type section type
     * @throws AssembleError
     */
    public void genSymbolEnter(SymbolEntryList list, int type) throws AssembleError {
        // Entries are added only for its own section type, and even when the section is empty,
        // unlike a block environment. A marker without a value makes addressValue throw.
        if(type == sectionType) {
            long offset = Cast.addressValue(start.value()).value();
            list.addElement(new SymbolEntry(this,offset,start.pathName(),NOACCESS));
        }
    }

    /**
     * generate symbol table exit entry for the compound section
     * @param list symbol table
     * @param type section type
     * @throws AssembleError
     */
    public void genSymbolExit(SymbolEntryList list, int type) throws AssembleError {
        if(type == sectionType) {
            long offset = Cast.addressValue(end.value()).value();
            list.addElement(new SymbolEntry(this,offset,end.pathName(),NOACCESS));
        }
    }
}
