/*
 * Base for sections that wrap one statement sequence. lookup, genAddress and genCode are passed to
 * it, and genAddress first runs the inherited statement step. Each subclass decides in genEnv
 * which section type its statements get.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.NODE.STMT.StmtNode;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public abstract class SectionNode 
    extends StmtNode
{
    private StmtSeqNode stmtSeq;

    public StmtSeqNode stmtSeq() { return stmtSeq; }

    public SectionNode(StmtSeqNode stmtSeq)
    { this.stmtSeq = stmtSeq; }

    public void lookup() throws AssembleError
    {
        stmtSeq.lookup();
    }

    public void genAddress() throws AssembleError
    {
        super.genAddress();
        stmtSeq.genAddress();
    }

    public void genCode() throws AssembleError
    {
        stmtSeq.genCode();
    }
}
