package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Jalvotix;

/**
 * Encodes sqrt forms that take two float registers, written in source order as first then second.
 */
public class JalvotixInfoSqrt extends JalvotixInfo {
  private int opCode;
  private int functionCode;

  public JalvotixInfoSqrt(int opCode, int functionCode) {
    this.opCode = opCode;
    this.functionCode = functionCode;
  }

  public int assemble(JalvotixStmtNode jalvotixStmtNode) throws AssembleError {
    switch (jalvotixStmtNode.operands().size()) {
      case 2:
	OperandNode oNode0 = (OperandNode) jalvotixStmtNode.operands().elementAt(0);
	OperandNode oNode1 = (OperandNode) jalvotixStmtNode.operands().elementAt(1);
	// Both operands must be registers. A literal or other node in either position is rejected
	// before any conversion runs.
	if (oNode0 instanceof RegisterNode &&
	    oNode1 instanceof RegisterNode) {
	  Object fRa = ((RegisterNode) oNode0).register();
	  Object fRc = ((RegisterNode) oNode1).register();
	  // The first operand becomes fRa and the second fRc, passed after the fixed 31. The zero
	  // arguments are the same for every sqrt mnemonic.
	  return Jalvotix.assembleFOperate(opCode, functionCode, 0, 0, 0, 0,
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
