package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr >> expr )
 */

public class RightShiftNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '>>'
     * @param right the expression on the right side of the '>>'
     */

    public RightShiftNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 2;
        operator = ">>";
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

        // An arithmetic shift keeps the sign: -16 >> 2 gives -4. Only the low 6 bits of the count
        // apply.
        return new Long( l1 >> (int)l2 );
    }
}
