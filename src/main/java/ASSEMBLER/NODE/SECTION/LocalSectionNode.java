/*
 * Section node that runs the inherited genEnv step and then declares its statements with
 * Decl.LOCAL, ignoring the incoming section type.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class LocalSectionNode 
    extends SectionNode
{
    public LocalSectionNode(StmtSeqNode stmtSeq)
    { super(stmtSeq); }

    public String toString()
    { return "local {%+"+stmtSeq()+"%n} local%-"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        // section type 1: local
        stmtSeq().genEnv(Decl.LOCAL, env);
    }
}
