package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.JalvotixStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Jalvotix;

/**
 * This accepts "register, target", or just "target" with an implicit register for opcodes 48 and
 * 52.
 */
public class JalvotixInfoBranch extends JalvotixInfo {
  private int opCode;

  public JalvotixInfoBranch(int opCode) {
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
        // The displacement is derived from the target address and this instruction's own address.
        return Jalvotix.assembleBranch(opCode, Cast.intRegValue(reg),
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    case 1:
      aNode = node.operands().elementAt(0);
      if (aNode instanceof LiteralNode) {
        // implicit register: 31 for opcode 48, 26 for opcode 52
        int reg;
        // Any other opcode must name its register, so the one-operand form is rejected for it.
        switch (opCode) {
        case 48: reg = 31; break;
        case 52: reg = 26; break;
        default:
          throw new AssembleError("Invalid operand type");
        }
        Object lit = ((LiteralNode) aNode).literal();
        return Jalvotix.assembleBranch(opCode, reg,
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
