/*
 * Operand wrapping one expression and printed exactly as that expression. It hands the genEnv,
 * lookup and eval passes straight to it, and eval stores the result.
 */
package ASSEMBLER.NODE.OPERAND;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.PARSER.AssembleError;

public class LiteralNode
    extends OperandNode
{
    private ExprNode literalExpr;
    private Object literal;
    /**
     * Returns null before eval has been called.
     */
    public Object literal() { return literal; }

    public LiteralNode(ExprNode literalExpr)
    {
        this.literalExpr = literalExpr;
    }

    public String toString()
    {
        return ""+literalExpr;
    }

    public void genEnv(Env localEnv)
    {
        literalExpr.genEnv(localEnv);
    }

    public void lookup() throws AssembleError
    {
        literalExpr.lookup();
    }

    public void eval() throws AssembleError
    {
        literal = literalExpr.eval();
    }
}
