/*
 * Section node whose genEnv runs the inherited step and then declares its statements with
 * Decl.CODE, whatever section type the enclosing node passed in.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class CodeSectionNode 
    extends SectionNode
{
    public CodeSectionNode(StmtSeqNode stmtSeq)
    { super(stmtSeq); }

    public String toString()
    { return "code {%+"+stmtSeq()+"%n} code%-"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        // section type 2: code
        stmtSeq().genEnv(Decl.CODE, env);
    }
}
