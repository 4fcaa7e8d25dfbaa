/*
 * Holds an ordered list of statements and runs each pass over them in order. When a statement
 * fails in any pass, it is replaced in the list by an ErrorStmtNode and the error is printed with
 * its source position. The remaining statements still go through that pass, and the replacement
 * does nothing in later passes. The sequence's own address is the address of its first statement.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;
import ASSEMBLER.PARSER.PrintError;
import ASSEMBLER.TEXT.Print;

import java.util.Vector;

public class StmtSeqNode extends StmtNode
{
    /**
     * Statements are kept in source order, and the passes walk them by index so that a failed one
     * can be replaced in place.
     */
    private Vector<StmtNode> list = new Vector<StmtNode>();

    // CONSTRUCTORS 

    public StmtSeqNode()
    {}

    // ATTRIBUTES

    public void addElement(StmtNode stmt)
    {
        list.addElement(stmt);
    }

    private void setElementAt(StmtNode stmt, int i)
    {
        list.setElementAt(stmt, i);
    }

    public int length()
    {
        return list.size();
    }

    private StmtNode elementAt(int i)
    {
        return list.elementAt(i);
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        String s = "";

        for(int i = 0; i < length(); i++)
        {
            StmtNode stmt = elementAt(i);

            s += stmt;
        }

        return s;
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        for(int i = 0; i < length(); i++)
        {
            StmtNode stmt = elementAt(i);

            try {
                stmt.genEnv(section, env);
            } catch(Throwable th) {
                // The position is read from the failed statement still held in stmt, because the
                // replacement is given no position.
                setElementAt(new ErrorStmtNode(), i);
                PrintError.printError(Print.layout(th.getMessage()),
                                      stmt.inputFile(),
                                      stmt.line(), stmt.left(), stmt.right());
            }
        }
    }

    // lookup iden refs

    public void lookup()
    {
        for(int i = 0; i < length(); i++)
        {
            StmtNode stmt = elementAt(i);

            try {
                stmt.lookup();
            } catch(Throwable th) {
                setElementAt(new ErrorStmtNode(), i);
                PrintError.printError(Print.layout(th.getMessage()),
                                      stmt.inputFile(),
                                      stmt.line(), stmt.left(), stmt.right());
            }
        }
    }

    // compute the current size and address

    public void genAddress() throws AssembleError
    {
        // An empty sequence takes a copy of the current addresses, so it still has an address to
        // report to its parent.
        if(length() == 0)
            super.genAddress();
        else
        {
            for(int i = 0; i < length(); i++)
            {
                StmtNode stmt = elementAt(i);

                // Only AssembleError is caught in this pass; other exceptions leave both the loop
                // and the sequence.
                try {
                    stmt.genAddress();
                } catch(AssembleError e) {
                    setElementAt(new ErrorStmtNode(), i);
                    PrintError.printError(Print.layout(e.getMessage()),
                                          stmt.inputFile(),
                                          stmt.line(), stmt.left(), stmt.right());
                }
            }

            // The sequence reports its first statement's address; for example, a sequence that
            // begins with a label placed at offset 8 reports 8.
            StmtNode stmt = elementAt(0);
            setAddress(stmt.address(), stmt.globalTableAddress());
        }
    }

    // generate code

    public void genCode() throws AssembleError
    {
        // super.genCode does nothing; each statement writes its own data.
        super.genCode();

        for(int i = 0; i < length(); i++)
        {
            StmtNode stmt = elementAt(i);

            try {
                stmt.genCode();
            } catch(Throwable th) {
                setElementAt(new ErrorStmtNode(), i);
                PrintError.printError(Print.layout(th.getMessage()),
                                      stmt.inputFile(),
                                      stmt.line(), stmt.left(), stmt.right());
            }
        }
    }
}
