package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.TEXT.Convert;

/**
 * a node in the parse tree for a character constant
 */

public class CharConstNode extends ExprNode
{
    private Character value;

    /**
     * constructor
     *
     * @param value the character
     */

    public CharConstNode(Character value)
    {
        // Precedence 4 is never below the value a parent passes, so a character constant is never
        // bracketed.
        this.value = value;
        precedence = 4;
    }

    /**
     * get text of CharConstNode
     *
     * @return the text
     */

    public String toString()
    {
        return "'" + Convert.toString(value.charValue()) + "'";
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
     * @return the resolved value (a Character)
     */

    public Object eval()
    {
        // Returns the Character itself, not a Long. The operator nodes convert it through Cast.
        return value;
    }
}
