/*
 * Encodes a two-register float instruction. It reads two RegisterNode operands, converts each with
 * Cast.floatRegValue, and hands them to Instruction.assembleFOperate along with the stored opcode
 * and function code. Any other operand count or kind raises an AssembleError.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

public class InstructionInfoSqrt extends InstructionInfo {
  private int opCode;
  private int functionCode;

  public InstructionInfoSqrt(int opCode, int functionCode) {
    this.opCode = opCode;
    this.functionCode = functionCode;
  }

  public int assemble(InstructionStmtNode instructionStmtNode) throws AssembleError {
    switch (instructionStmtNode.operands().size()) {
      case 2:
	OperandNode oNode0 = instructionStmtNode.operands().elementAt(0);
	OperandNode oNode1 = instructionStmtNode.operands().elementAt(1);
	if (oNode0 instanceof RegisterNode &&
	    oNode1 instanceof RegisterNode) {
	  Object fRa = ((RegisterNode) oNode0).register();
	  Object fRc = ((RegisterNode) oNode1).register();
	  // The first operand becomes fRa and the second fRc, passed as the last two arguments. The
	  // four zeros and the 31 before them are fixed, so no operand can change those fields.
	  return Instruction.assembleFOperate(opCode, functionCode, 0, 0, 0, 0,
					 31, Cast.floatRegValue(fRa),
					 Cast.floatRegValue(fRc));
	} else {
	  throw new AssembleError("Invalid operand type");
	}

      default:
	throw new AssembleError("Invalid number of operands");
    }
  }
}
