package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for a simple identifier
 */

public class SimpleNameNode extends ExprNode
{
    private String ident;
    /**
     * Captured in genEnv and used in lookup, so genEnv must run first.
     */
    private Env env;

    private Decl decl;

    /**
     * constructor
     *
     * @param ident the identifier
     */

    public SimpleNameNode(String ident)
    {
        this.ident = ident;
    }

    /**
     * get text for this node
     *
     * @return the text
     */

    public String toString()
    {
        return ident;
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        this.env = env;
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        // The search starts from the environment where the name appears, whereas QualifiedNameNode
        // searches the qualifier's environment.
        decl = env.searchEnv( ident, Decl.PRIVATE );
        if (decl == null)
        {
            throw new AssembleError( "Undeclared or inaccessible identifier " + ident );
        }
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (type depends on what identifier refers to)
     */

    public Object eval() throws AssembleError
    {
        // Requires a successful lookup. A declared name whose value is still null fails here
        // instead of returning null.
        if (decl == null)
        {
            throw new AssembleError( "Name " + this + " not declared" );
        }
        if (decl.value() == null)
        {
            throw new AssembleError( "Name " + this + " has undefined value" );
        }
        return decl.value();
    }
}
