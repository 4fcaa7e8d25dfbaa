/*
 * Section node whose statements are declared with Decl.CONST after the inherited genEnv step. The
 * section type handed down by the enclosing node is not used.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class ConstSectionNode 
    extends SectionNode
{
    public ConstSectionNode(StmtSeqNode stmtSeq)
    { super(stmtSeq); }


    public String toString()
    { return "const {%+"+stmtSeq()+"%n} const%-"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        // section type 3: const
        stmtSeq().genEnv(Decl.CONST, env);
    }
}
