/*
 * Section node whose genEnv runs the inherited step and then declares its statements with
 * Decl.ABS. It ignores the section type passed in by the enclosing node.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;

public class AbsSectionNode 
    extends SectionNode
{
    public AbsSectionNode(StmtSeqNode stmtSeq)
    { super(stmtSeq); }

    public String toString()
    { return "abs {%+"+stmtSeq()+"%n} abs%-"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        // section type 6: abs
        stmtSeq().genEnv(Decl.ABS, env);
    }
}
