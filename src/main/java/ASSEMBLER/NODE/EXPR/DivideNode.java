package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr / expr )
 */

public class DivideNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '/'
     * @param right the expression on the right side of the '/'
     */

    public DivideNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 2;
        operator = "/";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long or Double)
     */

    public Object eval() throws AssembleError
    {
        Object x = left.eval();
        Object y = right.eval();

        Object result;

        // Any Double operand makes the whole division floating: 7 / 2.0 gives 3.5, while 7 / 2
        // gives 3.
        if (x instanceof Double || y instanceof Double)
        {
            double d1 = Cast.doubleValue(x);
            double d2 = Cast.doubleValue(y);
            result = new Double( d1 / d2 );
        }
        else
        {
            // Long division truncates toward zero, so -7 / 2 gives -3, and a zero long divisor
            // throws ArithmeticException.
            long l1 = Cast.quadValue(x);
            long l2 = Cast.quadValue(y);
            result = new Long( l1 / l2 );
        }

        return result;
    }
}
