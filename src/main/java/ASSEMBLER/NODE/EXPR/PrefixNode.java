package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for a prefix operation,
 * subclasses are NotNode and NegateNode
 */

public abstract class PrefixNode extends ExprNode
{
    /**
     * the operator as a String (for debugging)
     */

    protected String operator;

    /**
     * the expression following the operator
     */

    protected ExprNode right;

    /**
     * constructor
     *
     * @param right the expression following the operator
     */

    public PrefixNode(ExprNode right)
    {
        // Subclasses set operator after this call. Precedence 3 is the same as CastNode's.
        this.right = right;
        precedence = 3;
    }

    /**
     * get text of PrefixNode
     *
     * @return the text
     */

    public String toString()
    {
        // Passing its own precedence lets prefix operators stack bare, as in - ~ x, while a binary
        // operand is bracketed, as in - ( a + b ).
        return operator + " " + right.toString( precedence );
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        right.genEnv( env );
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        right.lookup();
    }
}
