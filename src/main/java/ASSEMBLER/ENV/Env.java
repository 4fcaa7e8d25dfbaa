package ASSEMBLER.ENV;

import ASSEMBLER.PARSER.AssembleError;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import FORMAT.Name;

import INTERFACE.IfaceTable;

import java.util.Objects;

import static ASSEMBLER.ENV.Decl.*;

/**
 * Assembler environment class
 */
public abstract class Env {

    /**
     * Assembler environment identifier
     */
    private String ident;
    /**
     * Assembler environment declaration sequence
     */
    private DeclSeq decls = new DeclSeq();
    /**
     * Assembler environment enclosing (parent) environment
     */
    private Env enclosingEnv;
    /**
     * Assembler environment used environments
     */
    private EnvSeq useEnvSeq;
    /**
     * Assembler environment code address
     */
    protected RelativeAddress codeAddress;
    /**
     * Assembler environment constant address
     */
    protected RelativeAddress constAddress;
    /**
     * Assembler environment global table address
     */
    protected RelativeAddress globalTableAddress;
    /**
     * Assembler environment data address
     */
    protected RelativeAddress dataAddress;
    /**
     * Assembler environment local address
     */
    protected RelativeAddress localAddress;
    /**
     * Assembler environment abs address
     */
    protected RelativeAddress absAddress;
    /**
     * Assembler environment section data
     */
    protected SectionData sectionData;
    /**
     * Assembler environment integer register names
     */
    private String[] intRegName = new String[32];
    /**
     * Assembler environment floating point register names
     */
    private String[] floatRegName = new String[32];

    /**
     * Assembler environment code address
     */
    public RelativeAddress codeAddress() { return codeAddress; }
    /**
     * Assembler environment constant address
     */
    public RelativeAddress constAddress() { return constAddress; }
    /**
     * Assembler environment global table address
     */
    public RelativeAddress globalTableAddress() { return globalTableAddress; }
    /**
     * Assembler environment data address
     */
    public RelativeAddress dataAddress() { return dataAddress; }
    /**
     * Assembler environment local address
     */
    public RelativeAddress localAddress() { return localAddress; }
    /**
     * Assembler environment abs address
     */
    public RelativeAddress absAddress() { return absAddress; }
    /**
     * Assembler environment section data
     */
    public SectionData sectionData() { return sectionData; }
    /**
     * Assembler environment identifier
     */
    public String ident() { return ident; }
    /**
     * Assembler environment enclosing (parent) environment
     */
    public Env enclosingEnv() { return enclosingEnv; }
    /**
     * Assembler environment used environments
     */
    public EnvSeq useEnvSeq() { return useEnvSeq; }

    /**
     * Assembler environment path name
     */
    public String pathName() {

        // For example, a root named "m" gives "m", its child "b" gives "m.b", and an unnamed child
        // of "m.b" gives "m.b." with a trailing dot. A root with no name gives "".
        if(enclosingEnv == null && ident == null) return "";
        if(enclosingEnv == null) return ident;
        if(ident == null) return enclosingEnv.pathName() + ".";
        else return enclosingEnv.pathName() + "." + ident;
    }

    /**
     * Assembler Environment constructor
     * @param ident environment identifier
     * @param enclosingEnv enclosing environment
     * @param useEnvSeq environment sequence
     */
    public Env(String ident, Env enclosingEnv, EnvSeq useEnvSeq) {
        this.ident = ident;
        this.enclosingEnv = enclosingEnv;
        this.useEnvSeq = useEnvSeq;
    }

    /**
     * equality function for environment
     * @param object an object
     * @return true if equal
     */
    public boolean equals(Object object) {

        // Two environments are equal when their identifiers match and their enclosing chains are
        // equal in turn; declarations are not compared. EnvSeq relies on this to drop duplicates.
        if(object == null) return false;
        if(!(object instanceof Env)) return false;
        Env env = (Env)object;
        if(env == this) return true;
        if(!Objects.equals(ident, env.ident())) return false;
        if(enclosingEnv == null) return env.enclosingEnv() == null;
        return enclosingEnv.equals(env.enclosingEnv());
    }

    /**
     * declare an entity in the environment
     * @param ident identifier
     * @param sectionType section type
     * @param accessRight access right
     * @return Assembler declaration
     * @throws AssembleError
     */
    public Decl declare(String ident, int sectionType, int accessRight) throws AssembleError {

        // Only this environment's own declarations are checked, so an identifier may shadow one in
        // an enclosing or used environment.
        if(decls.search(ident) != null) throw new AssembleError("Identifier " + ident + " redeclared");
        Decl decl = new Decl(ident, this, sectionType, accessRight);
        decls.addElement(decl);
        return decl;
    }

    /**
     * declare an entity in the environment
     * @param ident identifier
     * @param sectionType section type
     * @param accessRight access right
     * @param value value
     * @return Assembler declaration
     * @throws AssembleError
     */
    public Decl declare(String ident, int sectionType, int accessRight, Object value) throws AssembleError {

        Decl decl = declare(ident,sectionType,accessRight);
        decl.setValue(value);
        return decl;
    }

    /**
     * get an alternative declaration
     * @param ident identifier
     * @param decl1  declaration
     * @param decl2  declaration
     * @return alternative declaration
     * @throws AssembleError
     */
    private Decl alternativeDecl(String ident, Decl decl1, Decl decl2) throws AssembleError {

        // The same declaration reached along two paths is not ambiguous; only two different
        // non-null declarations are.
        if(decl1 == decl2)
            return decl1;
        else if (decl1 == null)
            return decl2;
        else if (decl2 == null)
            return decl1;
        else
            throw new AssembleError("Ambiguous declaration of " + ident);
    }

    /**
     * search for a declaration in the environment
     * @param ident identifier
     * @param accessRight access right
     * @return declaration
     */
    public Decl searchLocal(String ident, int accessRight) {

        Decl decl = decls.search(ident);
        // accessRight is a minimum: a declaration is found only if its own right is at least as
        // high.
        if(decl != null && decl.accessRight() >= accessRight)
            return decl;
        else return null;
    }

    /**
     * search for declaration in the environment or used environments
     * @param ident identifier
     * @param accessRight access right
     * @return declaration
     * @throws AssembleError if identifier is declared ambiguously
     */
    public Decl searchExtended(String ident, int accessRight) throws AssembleError {

        // A local match wins outright, and used environments are then not consulted.
        Decl decl1 = searchLocal(ident, accessRight);
        if (decl1 != null)  return decl1;
        // search for protected elements extending reach
        int extendedAccessRight = Math.max(accessRight, PROTECTED);
        // Used environments are searched with at least PROTECTED, so their PRIVATE declarations
        // stay hidden. Each one is searched through its own uses in turn, and every match is
        // checked against the previous one.
        if(useEnvSeq != null) {
            for(int i = 0; i < useEnvSeq.size(); i ++) {
                Env env = useEnvSeq.elementAt(i);
                Decl decl2 = env.searchExtended(ident,extendedAccessRight);
               decl1 = alternativeDecl(ident,decl1,decl2);
            }
        }
        return decl1;
    }

    /**
     * search for declaration in enclosing environment or used items
     * @param ident identifier
     * @param accessRight access right
     * @return
     * @throws AssembleError
     */
    public Decl searchEnv(String ident, int accessRight) throws AssembleError {

        Decl decl1 = searchLocal(ident, accessRight);
        if (decl1 != null)  return decl1;
        // The enclosing chain is searched with the caller's access right. Its result is then
        // checked against every used environment, so different declarations of one name found in
        // both raise an ambiguity error.
        if(enclosingEnv != null) decl1 = enclosingEnv.searchEnv(ident,accessRight);
        // search for protected elements extending reach
        int extendedAccessRight = Math.max(accessRight, PROTECTED);
        if (useEnvSeq != null) {
            for (int i = 0; i < useEnvSeq.size(); i++) {
                Env env = useEnvSeq.elementAt(i);
                Decl decl2 = env.searchExtended(ident, extendedAccessRight);
                decl1 = alternativeDecl(ident, decl1, decl2);
            }
        }
        return decl1;
    }

    /**
     * add environments used by this environment
     * @param useEnvSeq environment sequence
     */
    public void addUse(EnvSeq useEnvSeq) {
        // The first sequence passed is adopted itself, not copied, so later additions also change
        // that caller's sequence object.
        if(this.useEnvSeq == null) {
            this.useEnvSeq = useEnvSeq;
        }
        else {
            this.useEnvSeq.addSeq(useEnvSeq);
        }
    }

    /**
     * get text string for environment
     * @return
     */
    public String toString() {

        return "Env " + ident;
    }

    /**
     * generate the block addresses for the environment
     * @param env environment
     * @throws AssembleError
     */
    public abstract void genBlockAddress(Env env) throws AssembleError;

    /**
     * generate addresses for all environments within the environments
     * @param env environment
     * @throws AssembleError
     */
    public void genEnvAddress(Env env) throws AssembleError {
        // first generate addresses for nested environments
        for(int i =0; i < decls.size(); i ++) {
            Decl decl = decls.elementAt(i);
            // only consider block sections
            if(decl.sectionType() == BLOCK) {
                // Nested blocks are laid out first, with this environment passed as the one they
                // allocate in. Their sizes are therefore known before genBlockAddress reserves
                // space for this one.
                Cast.envValue(decl.value()).genEnvAddress(this);
            }
        }
        // generate address for environment
        genBlockAddress(env);
    }

    /**
     * generate symbol table enter entry
     * @param list the symbol table
     * @param type the section type
     * @throws AssembleError
     */
    public abstract void genSymbolEnter(SymbolEntryList list, int type) throws AssembleError;

    /**
     * generate symbol table exit entry
     * @param list the symbol table
     * @param type the section type
     * @throws AssembleError
     */
    public abstract void genSymbolExit(SymbolEntryList list, int type) throws AssembleError;

    /**
     * generate symbols table for a section including all nested sections
     * @param list table being generated
     * @param type section type
     * @throws AssembleError
     */
    public void genSymbolTable(SymbolEntryList list, int type) throws AssembleError {

        // generate enter entry for section
        genSymbolEnter(list,type);
        // first genenrate entries for this block
        for(int i =0; i < decls.size(); i ++) {
            // The list is built in order: enter entry, this environment's own declarations, nested
            // environments, then exit entry. Each block's entries therefore sit between its
            // markers.
            Decl decl = decls.elementAt(i);
            // only consider entities in the target section type
            if(decl.sectionType() == type) {
                // catch errors - if any entities are defined with errors ignore them
                try {
                    // An AssembleError on one declaration is printed and that declaration is
                    // skipped; other exceptions are not caught.
                    switch (type) {
                        case CODE:
                        case CONST:
                        case GLOBALTABLE:
                        case DATA:
                            long offset = Cast.addressValue(decl.value()).value();
                            list.addElement(new SymbolEntry(this, offset, decl.pathName(), decl.accessRight()));
                            break;
                        case ABS:
                            // ABS declarations add no table entries; register aliases are recorded
                            // as names instead. Register numbers must be 0 to 31 to fit the
                            // arrays, and a later alias for the same register replaces an earlier
                            // one.
                            if (decl.value() instanceof IntRegNum) {
                                int regNum = ((IntRegNum) decl.value()).regNum();
                                intRegName[regNum] = decl.ident();
                            } else if (decl.value() instanceof FloatRegNum) {
                                int regNum = ((FloatRegNum) decl.value()).regNum();
                                floatRegName[regNum] = decl.ident();
                            }
                    }
                }
                catch(AssembleError e) {
                    IfaceTable.println("Can't generate Symbol table entry " + decl.pathName());
                }
            }
        }
        // genenrate entries for enclosed environments
        for(int i =0; i < decls.size(); i ++) {
            Decl decl = decls.elementAt(i);
            // catch errors - if any entities are defined with errors ignore them
            try {
                switch (decl.sectionType()) {
                    case BLOCK:
                        // An AssembleError from a nested block stops that block's remaining
                        // entries, including its exit entry, and the loop continues with the next
                        // declaration.
                        Cast.envValue(decl.value()).genSymbolTable(list, type);
                        break;
                }
            }
            catch(AssembleError e) {
                IfaceTable.println("Can't generate Symbol table entry " + decl.pathName());
            }
        }
        // generate exit entry for section
        genSymbolExit(list,type);
    }

    /**
     * get integer register name for a register number
     * @param regNum register number
     * @return integer register name
     */
    public String intRegName(int regNum) {
        // The name is looked up here first, then up the enclosing chain, and the root falls back
        // to a generated default. regNum must be 0 to 31, and aliases exist only after
        // genSymbolTable has run for ABS.
        if(intRegName[regNum] != null) return intRegName[regNum];
        if(enclosingEnv != null) return enclosingEnv.intRegName(regNum);
        else return Name.text(Name.NAME_INTEGERREG,regNum);
    }

    /**
     * get floating point register name for a register number
     * @param regNum register number
     * @return floating point register name
     */
    public String floatRegName(int regNum) {
        // Same lookup order as intRegName, using the float register names.
        if(floatRegName[regNum] != null) return floatRegName[regNum];
        if(enclosingEnv != null) return enclosingEnv.floatRegName(regNum);
        else return Name.text(Name.NAME_FLOATREG,regNum);
    }
}
