package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Jalvotix;

/**
 * Encoding for instructions whose only operand is a literal, converted by Cast.dataOperandValue
 * into the instruction's data field.
 */
public class JalvotixInfoSimple extends JalvotixInfo {
  private int opCode;

  public JalvotixInfoSimple(int opCode) {
    this.opCode = opCode;
  }

  /**
   * Exactly one operand is accepted. Register or other non-literal operands throw "Invalid operand
   * type". Any other count throws "Invalid number of operands".
   */
  public int assemble(JalvotixStmtNode jalvotixStmtNode) throws AssembleError {
    switch (jalvotixStmtNode.operands().size()) {
      case 1:
	OperandNode oNode0 = (OperandNode) jalvotixStmtNode.operands().elementAt(0);
	if (oNode0 instanceof LiteralNode) {
	  Object literalValue = ((LiteralNode) oNode0).literal();
	  return Jalvotix.assembleJalvotix(opCode, Cast.dataOperandValue(literalValue));
	} else {
	  throw new AssembleError("Invalid operand type");
	}

      default:
	throw new AssembleError("Invalid number of operands");
    }
  }
}
