/*
 * Builds a branch word from a float register and a target literal, using Cast to turn the target
 * and the statement's own address into a displacement.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

/**
 * This works like InstructionInfoBranch, but the register is a float register and there is no
 * one-operand form.
 */
public class InstructionInfoFBranch extends InstructionInfo {
  private int opCode;

  public InstructionInfoFBranch(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      // The register must come first; its number is read with Cast.floatRegValue rather than
      // intRegValue.
      if (aNode instanceof RegisterNode &&
          bNode instanceof LiteralNode) {
        Object reg = ((RegisterNode) aNode).register();
        Object lit = ((LiteralNode) bNode).literal();
        return Instruction.assembleBranch(opCode, Cast.floatRegValue(reg),
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    // Every operand count except two is rejected, including a lone target.
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
