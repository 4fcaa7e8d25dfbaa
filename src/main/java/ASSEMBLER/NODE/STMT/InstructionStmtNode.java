package ASSEMBLER.NODE.STMT;

import ASSEMBLER.ASSEM.InstructionInfo;
import ASSEMBLER.ASSEM.InstructionTable;
import ASSEMBLER.ENV.Env;
import ASSEMBLER.NODE.OPERAND.OperandSeqNode;
import ASSEMBLER.PARSER.AssembleError;

/**
 * A machine instruction. Its size and encoding are decided by the InstructionInfo that matches the
 * opcode.
 */
public class InstructionStmtNode extends StmtNode
{
    private String opCodeText;
    private OperandSeqNode operands;
    private int value;
    private InstructionInfo instructionInfo;

    // ATTRIBUTES

    public String opCodeText()
    { return opCodeText; }

    public OperandSeqNode operands()
    { return operands; }

    // CONSTRUCTORS 

    public InstructionStmtNode(String opCodeText, OperandSeqNode operands)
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
        // genAddress and genCode never run without instructionInfo.
        instructionInfo = InstructionTable.search(opCodeText);

        if(instructionInfo == null)
            throw new AssembleError("Invalid opcode \"" + opCodeText + "\"");

        operands.lookup();
    }

    // set address

    public void genAddress() throws AssembleError
    {
        super.genAddress();

        instructionInfo.genAddress(this);
    }

    // generate code

    public void genCode() throws AssembleError
    {
        // Operands are evaluated before encoding so that assemble sees their values.
        operands.eval();

        value = instructionInfo.assemble(this);
        // Writes the encoded word at this statement's address, using the size it was allocated.
        setData(value);
    }
}
