/*
 * Encodes an instruction from exactly one literal operand. The literal's value goes through
 * Cast.dataOperandValue and then into Instruction.assembleInstruction with the stored opcode.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

public class InstructionInfoSimple extends InstructionInfo {
  private int opCode;

  public InstructionInfoSimple(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(InstructionStmtNode instructionStmtNode) throws AssembleError {
    switch (instructionStmtNode.operands().size()) {
      case 1:
	OperandNode oNode0 = instructionStmtNode.operands().elementAt(0);
	// A register or any other non-literal node fails with "Invalid operand type". Zero or two or
	// more operands fail with the operand-count error.
	if (oNode0 instanceof LiteralNode) {
	  Object literalValue = ((LiteralNode) oNode0).literal();
	  return Instruction.assembleInstruction(opCode, Cast.dataOperandValue(literalValue));
	} else {
	  throw new AssembleError("Invalid operand type");
	}

      default:
	throw new AssembleError("Invalid number of operands");
    }
  }
}
