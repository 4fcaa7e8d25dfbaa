package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for enclosing
 */

public class EnclosingNameNode extends ExprNode
{
    /**
     * This is captured in genEnv and read by eval, so genEnv must run before eval.
     */
    private Env env;

    /**
     * get the text
     *
     * @return the text
     */

    public String toString()
    {
        return "enclosing";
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
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the enclosing environment
     */

    public Object eval() throws AssembleError
    {
        // lookup has nothing to resolve here. The enclosing environment is fetched only when the
        // expression is evaluated.
        return env.enclosingEnv();
    }
}
