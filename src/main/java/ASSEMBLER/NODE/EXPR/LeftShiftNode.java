package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr << expr )
 */

public class LeftShiftNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '<<'
     * @param right the expression on the right side of the '<<'
     */

    public LeftShiftNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 2;
        operator = "<<";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long)
     */

    public Object eval() throws AssembleError
    {
        Object x = left.eval();
        Object y = right.eval();

        long l1 = Cast.quadValue(x);
        long l2 = Cast.quadValue(y);

        // The count is cut to int, and Java uses only its low 6 bits for a long shift. So 1 << 64
        // gives 1 and 1 << 65 gives 2.
        return new Long( l1 << (int)l2 );
    }
}
