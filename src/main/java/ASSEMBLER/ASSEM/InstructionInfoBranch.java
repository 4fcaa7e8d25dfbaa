/*
 * Encodes branch statements. assemble checks the operand count and kinds and reads the register
 * number, then Cast turns the target literal and the statement's own address into a displacement
 * for Instruction.assembleBranch.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;
import JALVOTIX.OpCode;

public class InstructionInfoBranch extends InstructionInfo {
  private int opCode;

  public InstructionInfoBranch(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    // In the two-operand form the register comes first and the target second; any other operand
    // kinds raise an error.
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      if (aNode instanceof RegisterNode &&
          bNode instanceof LiteralNode) {
        Object reg = ((RegisterNode) aNode).register();
        Object lit = ((LiteralNode) bNode).literal();
        return Instruction.assembleBranch(opCode, Cast.intRegValue(reg),
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    // The one-operand form carries only the target and is accepted for BR and BSR alone; any other
    // opcode reports an invalid operand type here.
    case 1:
      aNode = node.operands().elementAt(0);
      if (aNode instanceof LiteralNode) {
        // implicit register: 31 for opcode 48, 26 for opcode 52
        int reg;
        switch (opCode) {
        case OpCode.BR: reg = 31; break;
        case OpCode.BSR: reg = 26; break;
        default:
          throw new AssembleError("Invalid operand type");
        }
        Object lit = ((LiteralNode) aNode).literal();
        return Instruction.assembleBranch(opCode, reg,
            Cast.branchDisplacementValue(Cast.addressValue(lit),
                Cast.addressValue(node.address())));
      } else throw new AssembleError("Invalid operand type");
    // Zero operands, or three or more, are rejected.
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
