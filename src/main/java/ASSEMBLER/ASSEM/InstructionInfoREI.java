/*
 * Encodes an instruction that takes no operands: an empty operand list yields
 * Instruction.assembleInstruction(opCode, 0), and one or more operands raise an AssembleError.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

public class InstructionInfoREI extends InstructionInfo {
  private int opCode;

  public InstructionInfoREI(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(InstructionStmtNode instructionStmtNode) throws AssembleError {
    switch (instructionStmtNode.operands().size()) {
      case 0:
        return Instruction.assembleInstruction(opCode, 0);

      default:
        throw new AssembleError("Invalid number of operands");
    }
  }
}
