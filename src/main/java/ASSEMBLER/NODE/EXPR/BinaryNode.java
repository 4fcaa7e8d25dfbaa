package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for a binary operation,
 * subclasses are PlusNode, MinusNode, TimesNode,
 * DivideNode, ModNode, LeftShiftNode,
 * RightShiftNode, UnsignedRightShiftNode, AndNode,
 * OrNode, XOrNode
 */

public abstract class BinaryNode extends ExprNode
{
    /**
     * the operator as a String (for debugging)
     */

    protected String operator;

    /**
     * the left and right operands
     */

    protected ExprNode left;
    protected ExprNode right;

    /**
     * constructor
     *
     * @param left the expression on the left of the operator
     * @param right the expression on the right of the operator
     */

    public BinaryNode(ExprNode left, ExprNode right)
    {
        // Subclass constructors set precedence and operator after this call. Until then operator
        // is null, and toString would print it as "null".
        this.left = left;
        this.right = right;
    }

    /**
     * get text of BinaryNode
     *
     * @return the text
     */

    public String toString()
    {
        // The right side gets precedence+1, so a child of equal precedence is bracketed only on
        // the right. This keeps left association: with precedence 1, a - ( b - c ) keeps its
        // brackets while ( a - b ) - c prints as a - b - c.
        return left.toString( precedence ) + " " +
               operator + " " +
               right.toString( precedence+1 );
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        // Children are visited left before right in every pass.
        left.genEnv( env );
        right.genEnv( env );
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        left.lookup();
        right.lookup();
    }
}
