/*
 * Section node whose genEnv runs the inherited step and then declares its statements with
 * Decl.DATA, whatever section type the caller gave.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class DataSectionNode 
    extends SectionNode
{
    public DataSectionNode(StmtSeqNode stmtSeq)
    { super(stmtSeq); }

    public String toString()
    { return "data {%+"+stmtSeq()+"%n} data%-"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        // section type 5: data
        stmtSeq().genEnv(Decl.DATA, env);
    }
}
