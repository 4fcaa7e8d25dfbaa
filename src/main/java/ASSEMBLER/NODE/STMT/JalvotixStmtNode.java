package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ASSEM.JalvotixInfo;
import ASSEMBLER.ASSEM.JalvotixTable;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.OPERAND.OperandSeqNode;
import ASSEMBLER.PARSER.AssembleError;

/**
 * A machine instruction. Its size and encoding are decided by the JalvotixInfo that matches the
 * opcode.
 */
public class JalvotixStmtNode extends StmtNode
{
    private String opCodeText;
    private OperandSeqNode operands;
    private int value;
    private JalvotixInfo jalvotixInfo;

    // ATTRIBUTES

    public String opCodeText()
    { return opCodeText; }

    public OperandSeqNode operands()
    { return operands; }

    // CONSTRUCTORS 

    public JalvotixStmtNode(String opCodeText, OperandSeqNode operands)
    {
        this.opCodeText = opCodeText;
        this.operands = operands;
    }

    // ACTION METHODS

    // to string

    public String toString()
    {
        if(operands.size() == 0)
            return "%n" + opCodeText + ";";
        else
            return "%n" + opCodeText + " " + operands + ";";
    }

    // generate environment

    public void genEnv(int section, Env env) throws AssembleError
    {
        super.genEnv(section, env);

        operands.genEnv(env);
    }

    // lookup iden refs

    public void lookup() throws AssembleError
    {
        // An unknown opcode fails here. The enclosing sequence then replaces this statement, so
        // genAddress and genCode never run without jalvotixInfo.
        jalvotixInfo = JalvotixTable.search(opCodeText);

        if(jalvotixInfo == null)
            throw new AssembleError("Invalid opcode \"" + opCodeText + "\"");

        operands.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        super.genAddress();

        jalvotixInfo.genAddress(this);
    }

    // generate code

    public void genCode() throws AssembleError
    {
        // Operands are evaluated before encoding so that assemble sees their values.
        operands.eval();

        value = jalvotixInfo.assemble(this);
        // Writes the encoded word at this statement's address, using the size it was allocated.
        setData(value);
    }
}
