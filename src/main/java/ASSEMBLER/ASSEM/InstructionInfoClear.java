/*
 * Encodes a one-operand clear as an operate word whose first two register fields are fixed at 31
 * and whose last field holds the named integer register.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

public class InstructionInfoClear extends InstructionInfo {
  private int opCode;
  private int functionCode;

  public InstructionInfoClear(int opCode, int functionCode) {
    this.opCode = opCode;
    this.functionCode = functionCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    // Exactly one register operand is accepted; a literal or any other operand count raises
    // AssembleError.
    case 1:
      OperandNode aNode = node.operands().elementAt(0);
      if (aNode instanceof RegisterNode) {
        Object reg = ((RegisterNode) aNode).register();
        return Instruction.assembleOperate(opCode, functionCode, 31, 31,
            Cast.intRegValue(reg));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }

}
