package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

/**
 * This takes two float register operands.
 */
public class InstructionInfoFMove extends InstructionInfo {
  private int opCode;
  private int functionCode;

  public InstructionInfoFMove(int opCode, int functionCode) {
    this.opCode = opCode;
    this.functionCode = functionCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      if (aNode instanceof RegisterNode &&
          bNode instanceof RegisterNode) {
        Object reg1 = ((RegisterNode) aNode).register();
        Object reg2 = ((RegisterNode) bNode).register();
        // Register 31 fills the first register field. The first operand goes in the second field,
        // and the second operand goes in the last field, the same field that InstructionInfoFClear
        // fills.
        return Instruction.assembleFOperate(opCode, functionCode, 0, 0, 0, 0,
            31, Cast.floatRegValue(reg1), Cast.floatRegValue(reg2));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }

}
