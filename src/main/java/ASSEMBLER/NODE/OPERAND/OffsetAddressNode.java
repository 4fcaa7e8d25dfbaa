/*
 * Operand of the form offset( $register ) that holds two expressions. Each pass runs on the offset
 * expression first, then on the register expression.
 */
package ASSEMBLER.NODE.OPERAND;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.PARSER.AssembleError;

public class OffsetAddressNode
    extends OperandNode
{
    private ExprNode offsetExpr;
    private ExprNode regExpr;
    private Object offset;
    private Object register;
    /**
     * Both getters return null until eval has run. If the offset expression throws during eval,
     * the register is not evaluated and keeps its previous value.
     */
    public Object offset() { return offset; }
    public Object register() { return register; }

    public OffsetAddressNode(ExprNode offsetExpr, ExprNode regExpr)
    {
        this.offsetExpr = offsetExpr;
        this.regExpr = regExpr;
    }

    public String toString()
    { return offsetExpr+"( $"+regExpr+" )"; }

    public void genEnv(Env localEnv)
    {
        offsetExpr.genEnv(localEnv);
        regExpr.genEnv(localEnv);
    }

    public void lookup() throws AssembleError
    {
        offsetExpr.lookup();
        regExpr.lookup();
    }

    public void eval() throws AssembleError
    {
        offset = offsetExpr.eval();
        register = regExpr.eval();
    }

}
