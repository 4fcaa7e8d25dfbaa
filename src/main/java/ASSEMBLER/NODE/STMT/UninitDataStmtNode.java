/*
 * Reserves room for copies of a typed element and writes no data, since genCode is inherited from
 * the base class and does nothing.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.Type;
import ASSEMBLER.NODE.EXPR.SizeSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class UninitDataStmtNode extends StmtNode
{
    private int type;
    private SizeSeqNode copiesNode;
    private long elementSize;
    private long copies;

    // CONSTRUCTORS 

    public UninitDataStmtNode(int type, SizeSeqNode copiesNode)
    {
        this.type = type;
        this.copiesNode = copiesNode;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%n" + Type.typeText(type) + 
               copiesNode + ";";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        copiesNode.genEnv(env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError 
    {
        copiesNode.lookup();
    }

    // set address

    public void genAddress() throws AssembleError 
    {
        super.genAddress();

        elementSize = Type.size(type);

        copies = copiesNode.eval();

        // The element's own size is used as the alignment; a type of size 8 with 4 copies reserves
        // 32 with alignment 8.
        allocSpace(copies * elementSize, elementSize);
    }
}
