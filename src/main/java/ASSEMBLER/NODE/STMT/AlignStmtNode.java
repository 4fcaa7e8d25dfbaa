/*
 * Requests zero bytes from the section's current address, with the given type's size as the
 * alignment; the address returned becomes this statement's address.
 */
package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ENV.Type;
import ASSEMBLER.PARSER.AssembleError;

public class AlignStmtNode extends StmtNode
{
    private int type;

    // CONSTRUCTORS 

    public AlignStmtNode(int type)
    {
        this.type = type;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        return "%nalign " + Type.typeText(type) + ";";
    }

    // set address

    public void genAddress() throws AssembleError
    {
        super.genAddress();

        allocSpace(0, Type.size(type));
    }
}
