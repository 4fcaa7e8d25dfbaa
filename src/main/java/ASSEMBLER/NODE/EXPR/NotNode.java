package ASSEMBLER.NODE.EXPR;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for ~expr
 */

public class NotNode extends PrefixNode
{
    /**
     * constructor
     *
     * @param right the expression after the '~'
     */

    public NotNode(ExprNode right)
    {
        super(right);
        operator = "~";
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value (a Long)
     */

    public Object eval() throws AssembleError
    {
        // The result is always a Long. ~l equals -l - 1, so ~5 gives -6.
        long l = Cast.quadValue( right.eval() );
        return new Long( ~l );
    }
}
