/*
 * Defines a label, optionally attached to a statement. The environment pass declares the label in
 * the current environment with the section as its kind, then prepares the attached statement. In
 * the address pass the label takes the attached statement's address, or the section's current
 * address when there is none, and stores that address in the declaration.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Decl;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.PARSER.AssembleError;

public class LabelDefnStmtNode extends StmtNode
{
    private int accessRight;
    private String label;
    private StmtNode subStmt;
    private Decl decl;
    private RelativeAddress globalTableAddress;

    // CONSTRUCTORS 

    public LabelDefnStmtNode(int accessRight, String label, 
                             StmtNode subStmt)
    {
        this.accessRight = accessRight;
        this.label = label;
        this.subStmt = subStmt;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        if(subStmt == null)
            return "%-" + "%n" + 
                   Decl.accessText(accessRight) + " " + 
                   label + ":%+";
        else
            return "%-" + "%n" + 
                   Decl.accessText(accessRight) + " " + 
                   label + ":%+" + subStmt;
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        decl = env.declare(label, section, accessRight);

        if(subStmt != null)
            subStmt.genEnv(section, env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError
    {
        if(subStmt != null)
            subStmt.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        if(subStmt == null)
            super.genAddress();
        else
        {
            // The attached statement is placed first so the label gets the address the statement
            // was placed at. The same address objects are shared with that statement through
            // setAddress.
            subStmt.genAddress();
            setAddress(subStmt.address(), subStmt.globalTableAddress());
        }

        decl.setValue(address());
    }

    // generate code

    public void genCode() throws AssembleError
    {
        if(subStmt != null)
            subStmt.genCode();
    }
}
