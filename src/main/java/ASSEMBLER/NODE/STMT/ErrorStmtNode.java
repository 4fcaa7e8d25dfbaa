package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.PARSER.AssembleError;

/**
 * Replaces a statement that failed in an earlier pass. Every later pass is a no-op, so it takes no
 * space and writes no data.
 */
public class ErrorStmtNode extends StmtNode
{
    // CONSTRUCTORS 

    public ErrorStmtNode()
    {}

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%nerror;";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);
    }

    // lookup identifiers

    public void lookup()
    {}

    // set address

    public void genAddress() throws AssembleError
    {}

    // generate code

    public void genCode() throws AssembleError
    {}

    // compute the current address

    public RelativeAddress computeAddress()
    {
        // Returns a fresh address, so this node does not depend on a section having been set.
        return new RelativeAddress();
    }
}
