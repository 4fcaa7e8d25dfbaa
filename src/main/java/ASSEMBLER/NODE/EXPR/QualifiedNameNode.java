package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for Name.identifier
 */

public class QualifiedNameNode extends ExprNode
{
    private ExprNode name;
    private String ident;

    /**
     * Set in lookup. It stays null if lookup has not run or has failed, and eval reports that
     * case.
     */
    private Decl decl;

    /**
     * constructor
     *
     * @param name the qualifying name
     * @param ident the identifier
     */

    public QualifiedNameNode(ExprNode name, String ident)
    {
        this.name  = name;
        this.ident = ident;
    }

    /**
     * get text for this node
     *
     * @return the text
     */

    public String toString()
    {
        return name + "." + ident;
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        name.genEnv( env );
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        // The qualifier is resolved and then evaluated during lookup, so its value must already be
        // known in this pass, not only at eval time.
        name.lookup();

        Object x = null;

        try
        {
            // Any error from the qualifier is dropped here and reported instead as the "does not
            // correspond to a block" message.
            x = name.eval();
        }
        catch (AssembleError ae)
        {
        }

        if (x == null)
        {
            throw new AssembleError( "Name " + name + " does not correspond to a block" );
        }
        else
        {
            Env env = Cast.envValue(x);
            // The search runs in the qualifier's environment, with a different second argument
            // from the one SimpleNameNode passes.
            decl = env.searchEnv( ident, Decl.PUBLIC );
            if (decl == null)
            {
                throw new AssembleError( "Undeclared or inaccessible identifier " + ident );
            }
        }
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value
     */

    public Object eval() throws AssembleError
    {
        // eval needs a successful lookup, and a declaration whose value is still null is also an
        // error.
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
