package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Jalvotix;

/**
 * This works like JalvotixInfoBranch, but the register is a float register and there is no
 * one-operand form.
 */
public class JalvotixInfoFBranch extends JalvotixInfo {
  private int opCode;

  public JalvotixInfoFBranch(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(JalvotixStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      if (aNode instanceof RegisterNode &&
          bNode instanceof LiteralNode) {
        Object reg = ((RegisterNode) aNode).register();
        Object lit = ((LiteralNode) bNode).literal();
        // The displacement is computed from the target relative to this instruction's address.
        return Jalvotix.assembleBranch(opCode, Cast.floatRegValue(reg),
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
