package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.TEXT.Convert;

/**
 * a node in the parse tree for a string constant
 */

public class StringConstNode extends ExprNode
{
    private String value;

    /**
     * constructor
     *
     * @param value the String
     */

    public StringConstNode(String value)
    {
        this.value = value;
        // Precedence 4 is never below the value a parent passes, so a string constant is never
        // bracketed.
        precedence = 4;
    }

    /**
     * get the text for the node
     *
     * @return the text
     */

    public String toString()
    {
        return "\"" + Convert.toString(value) + "\"";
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
     * get the resolved value of the node
     *
     * @return the String
     */

    public Object eval()
    {
        // Yields a String, not a number, so arithmetic nodes pass it to Cast like any non-Double
        // value.
        return value;
    }
}
