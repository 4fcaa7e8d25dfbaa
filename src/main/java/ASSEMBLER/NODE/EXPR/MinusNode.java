package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr - expr )
 */

public class MinusNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '-'
     * @param right the expression on the right side of the '-'
     */

    public MinusNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 1;
        operator = "-";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long or Double or RelativeAddress)
     */

    public Object eval() throws AssembleError
    {
        Object x = left.eval();
        Object y = right.eval();

        Object result;

        // Two addresses yield a plain Long distance and must share a base. For example, offsets 40
        // and 16 in one segment give 24.
        if (x instanceof RelativeAddress && y instanceof RelativeAddress)
        {
            RelativeAddress a1 = Cast.addressValue(x);
            RelativeAddress a2 = Cast.addressValue(y);
            if (a1.base() != a2.base())
            {
                throw new AssembleError( "Addresses not in same segment" );
            }
            else
            {
                result = new Long( a1.offset() - a2.offset() );
            }
        }
        else if (x instanceof RelativeAddress)
        {
            // An address minus a number stays an address in the same base. A number minus an
            // address is not special-cased and reaches the numeric branches.
            RelativeAddress a1 = Cast.addressValue(x);
            long l2 = Cast.quadValue(y);
            result = new RelativeAddress( a1.base(), a1.offset() - l2 );
        }
        else if (x instanceof Double || y instanceof Double)
        {
            // Any Double operand makes the difference floating: 2 - 0.5 gives 1.5.
            double d1 = Cast.doubleValue(x);
            double d2 = Cast.doubleValue(y);
            result = new Double( d1-d2 );
        }
        else
        {
            // Long subtraction wraps on overflow without an error.
            long l1 = Cast.quadValue(x);
            long l2 = Cast.quadValue(y);
            result = new Long( l1-l2 );
        }

        return result;
    }
}
