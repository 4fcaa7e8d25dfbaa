package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;

/**
 * a node in the parse tree for an integer constant
 */

public class IntConstNode extends ExprNode
{
    private Long value;

    /**
     * constructor
     *
     * @param value the value
     */

    public IntConstNode(Long value)
    {
        // Precedence 4 is never below the value a parent passes, so an integer constant is never
        // bracketed.
        this.value = value;
        precedence = 4;
    }

    /**
     * get text for this node
     *
     * @return the text
     */

    public String toString()
    {
        // Concatenation gives plain decimal digits, e.g. -42.
        return ""+value;
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup()
    {
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long)
     */

    public Object eval()
    {
        // The boxed Long keeps arithmetic nodes on their integer branch unless the other side is a
        // Double.
        return value;
    }

}
