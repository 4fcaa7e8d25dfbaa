package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr + expr )
 */

public class PlusNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '+'
     * @param right the expression on the right side of the '+'
     */

    public PlusNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 1;
        operator = "+";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long or Double or RelativeAddress)
     */

    public Object eval() throws AssembleError
    {
        Object result;

        Object x = left.eval();
        Object y = right.eval();

        // An address on either side keeps its base and only shifts its offset. For example, offset
        // 16 plus 8 gives offset 24 in the same base.
        if (x instanceof RelativeAddress)
        {
            RelativeAddress a1 = Cast.addressValue(x);
            long l2 = Cast.quadValue(y);
            result = new RelativeAddress( a1.base(), a1.offset() + l2 );
        }
        else if (y instanceof RelativeAddress)
        {
            long l1 = Cast.quadValue(x);
            RelativeAddress a2 = Cast.addressValue(y);
            result = new RelativeAddress( a2.base(), a2.offset() + l1 );
        }
        else if (x instanceof Double || y instanceof Double)
        {
            // Any Double operand makes the sum floating: 1 + 0.5 gives 1.5.
            double d1 = Cast.doubleValue(x);
            double d2 = Cast.doubleValue(y);
            result = new Double( d1 + d2 );
        }
        else
        {
            // Long addition wraps on overflow without an error.
            long l1 = Cast.quadValue(x);
            long l2 = Cast.quadValue(y);
            result = new Long( l1 + l2 );
        }

        return result;
    }
}
