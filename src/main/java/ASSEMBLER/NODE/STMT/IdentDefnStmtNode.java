/*
 * Binds a name to the value of an expression. The environment pass declares the name as an
 * absolute value in the current environment and prepares the expression. Lookup resolves the
 * expression's identifiers, and the address pass evaluates it and stores the result in the
 * declaration.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.PARSER.AssembleError;

public class IdentDefnStmtNode extends StmtNode
{
    private int accessRight;
    private String ident;
    private ExprNode exprNode;
    private Decl decl;

    // CONSTRUCTORS 

    public IdentDefnStmtNode(int accessRight, String ident, ExprNode exprNode)
    {
        this.accessRight = accessRight;
        this.ident = ident;
        this.exprNode = exprNode;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%n" + ident + " = " + exprNode + ";";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        // 6 declares an absolute value
        decl = env.declare(ident, Decl.ABS, accessRight);
        
        exprNode.genEnv(env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError
    {
        exprNode.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        // This does not call super.genAddress, so the statement takes no address and claims no
        // space.
        Object value = exprNode.eval();

        decl.setValue(value);
    }
}
