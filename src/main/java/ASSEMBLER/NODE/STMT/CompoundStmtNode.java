/*
 * Builds a nested scope. The environment pass creates a local environment under the enclosing one,
 * declares it there as a block under the opening identifier, and builds the inner statements
 * inside it. The address pass places the inner sequence first and then records the block's start
 * and end addresses in the local environment. Lookup and code generation only pass through to the
 * sequence.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.CompdEnv;
import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.PARSER.AssembleError;

public class CompoundStmtNode extends StmtNode
{
    private int accessRight;
    private String ident1;
    private String ident2;
    private StmtSeqNode stmtSeq;
    private CompdEnv localEnv;
    private Decl localEnvDecl;

    // CONSTRUCTORS 

    public CompoundStmtNode(int accessRight, 
                            String ident1, StmtSeqNode stmtSeq, String ident2)
    {
        this.accessRight = accessRight;
        this.ident1 = ident1;
        this.stmtSeq = stmtSeq;
        this.ident2 = ident2;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        if(ident1 == null)
            return "{" + "%+" + stmtSeq + "}" + "%-";
        else
            return Decl.accessText(accessRight) + " " + ident1 + " " + 
                   "{" + "%+" + stmtSeq + "} " + ident2 + "%-";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        // The two names are compared only when both are given, so a block with no name or with one
        // name skips the check.
        if(ident1 != null && ident2 != null && !ident1.equals(ident2))
            throw new AssembleError("Identifiers " + ident1 + " and " + 
                                     ident2 + " must match");

        localEnv = new CompdEnv(ident1, env, section);

        // 7 declares a local environment
        localEnvDecl = env.declare(ident1, Decl.BLOCK, accessRight);
        localEnvDecl.setValue(localEnv);

        stmtSeq.genEnv(section, localEnv);
    }

    // lookup iden refs

    public void lookup()
    {
        stmtSeq.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        stmtSeq.genAddress();
        setAddress(stmtSeq.address(), stmtSeq.globalTableAddress());

        // The start is the sequence's first address. The end is read through copy() of the
        // section's current address, after the whole sequence has been placed.
        localEnv.start().setValue(stmtSeq.address());
        localEnv.end().setValue(computeAddress().copy());
    }

    // generate code

    public void genCode() throws AssembleError
    {
        stmtSeq.genCode();
    }
}
