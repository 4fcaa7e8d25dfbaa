package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.Type;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.NODE.EXPR.SizeSeqNode;
import ASSEMBLER.PARSER.AssembleError;

/**
 * Reserves copies times size bytes and writes no data.
 */
public class SpaceStmtNode extends StmtNode
{
    private ExprNode sizeNode;
    private SizeSeqNode copiesNode;
    private long elementSize;
    private long copies;

    // CONSTRUCTORS 

    public SpaceStmtNode(ExprNode sizeNode, SizeSeqNode copiesNode)
    {
        this.sizeNode = sizeNode;
        this.copiesNode = copiesNode;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%nspace " + sizeNode + 
               copiesNode + ";";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        sizeNode.genEnv(env);
        copiesNode.genEnv(env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError 
    {
        sizeNode.lookup();
        copiesNode.lookup();
    }

    // set address

    public void genAddress() throws AssembleError 
    {
        super.genAddress();

        // The size expression is evaluated in the address pass, so it may only use values already
        // set.
        elementSize = Cast.quadValue(sizeNode.eval());

        copies = copiesNode.eval();

        // The space is aligned to the size of a quad. For example, a size of 16 with 3 copies
        // reserves 48 bytes.
        allocSpace(copies * elementSize, Type.size(Type.QUAD));
    }
}
