package ASSEMBLER.ENV;

/**
 * Assembler declaration class
 */
public class Decl {

    /*****  Section types  *********************************************************************************************/

    /**
     * not in any section
     */
    public static final int NONE = 0;
    /**
     * LOCAL section
     */
    public static final int LOCAL = 1;
    /**
     * CODE section
     */
    public static final int CODE = 2;
    /**
     * CONST section
     */
    public static final int CONST = 3;
    /**
     * GLOBAL TABLE section
     */
    public static final int GLOBALTABLE = 4;
    /**
     * DATA section
     */
    public static final int DATA = 5;
    /**
     * ABS section
     */
    public static final int ABS = 6;
    /**
     * nested block section
     */
    public static final int BLOCK = 7;

    /****  Access rights  **********************************************************************************************/

    /**
     * no access allowed to declared identifier
     */
    public static final int NOACCESS = 0;
    /**
     * access is allowed only within enclosing environment to declared identifier
     */
    public static final int PRIVATE = 1;
    /**
     * access is allowed in nested declaring block to declared identifier
     */
    public static final int PROTECTED = 2;
    /**
     * access is allowed beyond nested declaring block to declared identifier
     */
    public static final int PUBLIC = 3;

    /***************************************************************************************************************/

    /**
     * Get Section type text
     *
     * @param sectionType section type
     * @return text
     */
    public static String sectionText(int sectionType) {
        // Unknown section types fall back to their number as text rather than failing.
        switch (sectionType) {
            case NONE:
                return "none";
            case LOCAL:
                return "local";
            case CODE:
                return "code";
            case CONST:
                return "const";
            case GLOBALTABLE:
                return "global table";
            case DATA:
                return "data";
            case ABS:
                return "abs";
            case Decl.BLOCK:
                return "block";
            default:
                return "" + sectionType;
        }
    }

    /**
     * Get access right text
     *
     * @param accessRight access right
     * @return text
     */
    public static String accessText(int accessRight) {
        // Unknown rights fall back to their number as text. Rights run from NOACCESS 0 to PUBLIC
        // 3, and searches compare them numerically, so the order of these constants matters.
        switch (accessRight) {
            case NOACCESS:
                return "noaccess";
            case PRIVATE:
                return "private";
            case PROTECTED:
                return "protected";
            case PUBLIC:
                return "public";
            default:
                return "" + accessRight;
        }
    }

    /**
     * Assembler declaration identifier
     */
    private String ident;
    /**
     * Assembler declaration environment
     */
    private Env env;
    /**
     * Assembler declaration section type
     */
    private int sectionType;
    /**
     * Assembler declaration access right
     */
    private int accessRight;
    /**
     * Assembler declaration value
     */
    private Object value;

    /**
     * Assembler declaration identifier
     */
    public String ident() { return ident; }
    /**
     * Assembler declaration environment
     */
    public Env env() { return env; }
    /**
     * Assembler declaration section type
     */
    public int sectionType() { return sectionType; }
    /**
     * Assembler declaration access right
     */
    public int accessRight() { return accessRight; }
    /**
     * Assembler declaration value
     */
    public Object value() { return value; }

    /**
     * Assembler declaration path name
     */
    public String pathName() {
        // The environment must not be null. For example, an environment with path "m.b" and ident
        // "x" gives "m.b.x".
        return env.pathName() + "." + ident;
    }

    /**
     * Assembler declaration constructor
     * @param ident declaration identifier
     * @param env declaration environment
     * @param sectionType section type
     * @param accessRight accessRight
     */
    public Decl(String ident, Env env, int sectionType, int accessRight) {
        // The value stays null until setValue is called. For BLOCK declarations it is expected to
        // be the nested Env; for section declarations, something Cast.addressValue accepts.
        this.ident = ident;
        this.env = env;
        this.sectionType = sectionType;
        this.accessRight = accessRight;
    }

    /**
     * set assembler declaration value
     * @param value declaration value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * set assembler declaration access right
     * @param accessRight
     */
    public void setAccessRight(int accessRight) {
        // Access can be changed after declaration, which changes what later searches find.
        this.accessRight = accessRight;
    }

    /**
     * get assembler declaration text string
     * @return text string
     */
    public String toString() {

        // Only the identifier is printed, not the environment path.
        return ident;
    }
}
