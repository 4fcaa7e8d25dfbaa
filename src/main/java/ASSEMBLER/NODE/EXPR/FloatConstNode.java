package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;

/**
 * a node in the parse tree for a floating point constant
 */

public class FloatConstNode extends ExprNode
{
    private Double value;

    /**
     * constructor
     *
     * @param value the value
     */

    public FloatConstNode(Double value)
    {
        // Precedence 4 is never below the value a parent passes, so a float constant is never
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
        // Concatenation uses Double's own formatting, e.g. 1.0E10.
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
     * @return the resolved value (a Double)
     */

    public Object eval()
    {
        // The boxed Double sends any arithmetic node using it down its floating branch.
        return value;
    }

}
