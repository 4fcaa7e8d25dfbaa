package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr ^ expr )
 */

public class XOrNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '^'
     * @param right the expression on the right side of the '^'
     */

    public XOrNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 2;
        operator = "^";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long)
     */

    public Object eval() throws AssembleError
    {
        // Both sides go through Cast.quadValue and there is no Double branch. Example: 6 ^ 3 gives
        // 5.
        long i = Cast.quadValue( left.eval() );
        long j = Cast.quadValue( right.eval() );
        return new Long( i ^ j );
    }
}
