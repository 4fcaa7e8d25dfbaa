package ASSEMBLER.NODE.EXPR;

import ALU.Bits;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.Type;
import ASSEMBLER.PARSER.AssembleError;

/**
 * a node in the parse tree for (type)expr
 */

public class CastNode extends ExprNode
{
    /**
     * The parser supplies this type code, and eval accepts only 1 through 10.
     */
    private int type;
    private ExprNode right;

    /**
     * constructor
     *
     * @param type the type
     * @param right the expression
     */

    public CastNode(int type, ExprNode right)
    {
        this.type = type;
        this.right = right;
        this.precedence = 3;
    }

    /**
     * get the text of this node
     *
     * @return the text
     */

    public String toString()
    {
        // The operand is bracketed when its precedence is below 3, so a binary operand prints as (
        // T )( a + b ).
        return "( " + Type.typeText(type) + " )" + right.toString(precedence);
    }

    /**
     * first pass processing (scan parse tree for declarations)
     *
     * @param env the current environment
     */

    public void genEnv(Env env)
    {
        right.genEnv( env );
    }

    /**
     * second pass processing (establish references to declared types)
     */

    public void lookup() throws AssembleError
    {
        right.lookup();
    }

    /**
     * evaluate the expression (after everything has been resolved)
     *
     * @return the resolved value
     */

    public Object eval() throws AssembleError
    {
        // The operand is evaluated before the code is checked, so its errors come before the
        // invalid-type error.
        Object x = right.eval();
        // type codes: 1-8 signed/unsigned 8, 16, 32 and 64 bit integers, 9 float, 10 double
        switch (type)
        {
            case Type.BYTE: return new Long( Bits.getSigned( Cast.quadValue(x), 8 ) );
            case Type.UBYTE: return new Long( Bits.getUnsigned(  Cast.quadValue(x), 8 ) );
            case Type.WORD: return new Long( Bits.getSigned(  Cast.quadValue(x), 16 ) );
            case Type.UWORD: return new Long( Bits.getUnsigned(  Cast.quadValue(x), 16 ) );
            case Type.LONG: return new Long( Bits.getSigned(  Cast.quadValue(x), 32 ) );
            case Type.ULONG: return new Long( Bits.getUnsigned( Cast.quadValue(x), 32 ) );
            // Codes 7 and 8 both keep all 64 bits, so signed and unsigned give the same Long.
            case Type.QUAD: return new Long( Cast.quadValue(x) );
            case Type.UQUAD: return new Long( Cast.quadValue(x) );
            // Code 9 goes through Cast.floatValue but is still boxed as a Double, like code 10.
            case Type.FLOAT: return new Double( Cast.floatValue(x) );
            case Type.DOUBLE: return new Double( Cast.doubleValue(x) );
            default: throw new AssembleError( "Invalid type for cast" );
        }
    }
}
