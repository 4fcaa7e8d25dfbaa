/*
 * Root node of a parsed program: an optional entry expression plus top-level statements, which are
 * declared into the global environment as code. The passes run in the order genEnv, lookup,
 * genAddress, genCode. Errors in the entry expression are printed against the stored entry
 * position and not rethrown, so the statements are still processed. genCode computes the entry
 * address from the expression, or from the passed declaration when there is none.
 */
package ASSEMBLER.NODE.SECTION;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.GlobalEnv;
import ASSEMBLER.NODE.EXPR.ExprNode;
import ASSEMBLER.NODE.Node;
import ASSEMBLER.NODE.STMT.StmtSeqNode;
import ASSEMBLER.PARSER.AssembleError;
import ASSEMBLER.PARSER.PrintError;
import ASSEMBLER.TEXT.Print;

import java.io.File;

public class ProgramNode
    extends Node
{
    private File inputFile;
    private int line;
    private int left;
    private int right;
    private ExprNode entryExpr;
    private StmtSeqNode stmtSeq;

    // attributes
    private GlobalEnv env;
    private long entry;
    

    /**
     * Call this before lookup or genCode, since their error reports use these values.
     */
    public void setEntryPosition(File inputFile,
                                 int line,
                                 int left,
                                 int right)
    {
        this.inputFile = inputFile;
        this.line = line;
        this.left = left;
        this.right = right;
    }
    
    public ExprNode entryExpr() { return entryExpr; }

    public StmtSeqNode stmtSeq() { return stmtSeq; }

    public long entry() { return entry; }

    public ProgramNode(ExprNode entryExpr, StmtSeqNode stmtSeq)
    {
        this.entryExpr = entryExpr;
        this.stmtSeq = stmtSeq;
    }

    public String toString()
    {
        if (entryExpr != null)
            return "entry "+entryExpr+";%n"+stmtSeq;
        else
            return ""+stmtSeq;
    }

    public void genEnv(GlobalEnv env)
        throws AssembleError
    {
        if (entryExpr != null)
            entryExpr.genEnv(env);

        // section type 2: code
        stmtSeq.genEnv(Decl.CODE, env);
    }
    
    public void lookup()
    {
        if (entryExpr != null)
        {
            try
            {
                entryExpr.lookup();
            }
            catch (AssembleError e)
            {
                // Clearing the expression makes genCode fall back to mainDecl for the entry.
                entryExpr = null;
                PrintError.printError(Print.layout(e.getMessage()),
                                      inputFile, line, left, right);
            }
        }

        stmtSeq.lookup();
    }

    public void genAddress()
        throws AssembleError
    {
        stmtSeq.genAddress();
    }

    public void genCode(Decl mainDecl)
        throws AssembleError
    {
        try
        {
            if (entryExpr != null)
                entry = Cast.addressValue(entryExpr.eval()).value();
            else
                entry =
                    Cast.quadValue(mainDecl.value());
        }
        catch (AssembleError e)
        {
            // On failure, entry keeps its previous value (0 if it was never set), and code for the
            // statements is still generated.
            entryExpr = null;
            PrintError.printError(Print.layout(e.getMessage()),
                                  inputFile, line, left, right);
        }

        stmtSeq.genCode();
    }
}
