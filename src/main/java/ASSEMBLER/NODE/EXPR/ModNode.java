package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ( expr % expr )
 */

public class ModNode extends BinaryNode
{
    /**
     * constructor
     *
     * @param left the expression on the left side of the '%'
     * @param right the expression on the right side of the '%'
     */

    public ModNode(ExprNode left, ExprNode right)
    {
        super(left, right);
        precedence = 2;
        operator = "%%";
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

        // A floating remainder keeps the dividend's sign: 7.5 % 2 gives 1.5.
        if (x instanceof Double || y instanceof Double)
        {
            double d1 = Cast.doubleValue(x);
            double d2 = Cast.doubleValue(y);
            result = new Double( d1 % d2 );
        }
        else
        {
            // A long remainder takes the dividend's sign, so -7 % 3 gives -1, and a zero long
            // divisor throws ArithmeticException.
            long l1 = Cast.quadValue(x);
            long l2 = Cast.quadValue(y);
            result = new Long( l1 % l2 );
        }

        return result;
    }
}
