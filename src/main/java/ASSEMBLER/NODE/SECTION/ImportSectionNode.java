/*
 * Section node for an imported file's statements. Unlike the other sections, it passes the
 * enclosing section type on unchanged. It prints only the import line with the file name, not the
 * statements.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;
import ASSEMBLER.TEXT.Convert;

public class ImportSectionNode 
    extends SectionNode
{
    private String includeFileName;

    public ImportSectionNode(String includeFileName, StmtSeqNode stmtSeq)
    {
        super(stmtSeq);
        this.includeFileName = includeFileName;
    }

    public String toString()
    { return "import \""+Convert.toString(includeFileName)+"\";"; }

    public void genEnv(int sectionType, Env env)
        throws AssembleError
    {
        super.genEnv(sectionType, env);
        stmtSeq().genEnv(sectionType,env);
    }
}
