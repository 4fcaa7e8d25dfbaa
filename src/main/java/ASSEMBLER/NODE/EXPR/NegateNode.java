package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for - expr
 */

public class NegateNode extends PrefixNode
{
    /**
     * constructor
     *
     * @param right the expression after the '-'
     */

    public NegateNode(ExprNode right)
    {
        super(right);
        operator = "-";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long or Double)
     */

    public Object eval() throws AssembleError
    {
        Object x = right.eval();
        // Only Double is tested. Any other value goes through Cast.quadValue and comes back a
        // Long.
        if (x instanceof Double)
        {
            double d = Cast.doubleValue(x);
            return new Double( -d );
        }
        else
        {
            long l = Cast.quadValue(x);
            // Long negation wraps, so Long.MIN_VALUE negates to itself.
            return new Long( -l );
        }
    }
}
