package ASSEMBLER.ASSEM;

import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Jalvotix;

/**
 * Encodes hw_rei, which takes no operands; the operand field is always emitted as zero.
 */
public class JalvotixInfoREI extends JalvotixInfo {
  private int opCode;

  public JalvotixInfoREI(int opCode) {
    this.opCode = opCode;
  }

  /**
   * Any operand count other than zero is rejected with an AssembleError.
   */
  public int assemble(JalvotixStmtNode jalvotixStmtNode) throws AssembleError {
    switch (jalvotixStmtNode.operands().size()) {
      case 0:
        return Jalvotix.assembleJalvotix(opCode, 0);

      default:
        throw new AssembleError("Invalid number of operands");
    }
  }
}
