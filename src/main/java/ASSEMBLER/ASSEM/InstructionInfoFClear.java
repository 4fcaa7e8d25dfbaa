/*
 * Encodes a one-operand floating clear as an FOperate word: the four extra fields are 0, the first
 * two register fields are 31, and the named float register fills the last field.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

public class InstructionInfoFClear extends InstructionInfo {
  private int opCode;
  private int functionCode;

  public InstructionInfoFClear(int opCode, int functionCode) {
    this.opCode = opCode;
    this.functionCode = functionCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    // Only a single register operand is accepted; anything else raises AssembleError.
    case 1:
      OperandNode aNode = node.operands().elementAt(0);
      if (aNode instanceof RegisterNode) {
        Object reg = ((RegisterNode) aNode).register();
        return Instruction.assembleFOperate(opCode, functionCode, 0, 0, 0, 0, 31, 31,
            Cast.floatRegValue(reg));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
