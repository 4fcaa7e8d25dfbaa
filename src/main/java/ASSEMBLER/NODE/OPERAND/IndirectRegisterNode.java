/*
 * Operand for a register expression written inside parentheses. It hands the genEnv, lookup and
 * eval passes to that expression in that order and stores the result of eval.
 */
package ASSEMBLER.NODE.OPERAND;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.PARSER.AssembleError;

public class IndirectRegisterNode 
    extends OperandNode
{
    private ExprNode regExpr;
    private Object register;
    /**
     * Returns null until eval has run.
     */
    public Object register() { return register; }

    public IndirectRegisterNode(ExprNode regExpr)
    {
        this.regExpr = regExpr;
    }

    public String toString()
    { return "( $"+regExpr+" )"; }

    public void genEnv(Env localEnv)
    {
        regExpr.genEnv(localEnv);
    }

    public void lookup() throws AssembleError
    {
        regExpr.lookup();
    }

    public void eval() throws AssembleError
    {
        register = regExpr.eval();
    }
}
