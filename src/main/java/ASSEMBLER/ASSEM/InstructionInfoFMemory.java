/*
 * Encodes a memory-format instruction whose first operand is a float register and whose second
 * operand gives the address. assemble chooses the base register and displacement from the address
 * operand's node type, then passes them to Instruction.assembleMemory with opCode and the float
 * register. Float registers are converted with Cast.floatRegValue and base registers with
 * Cast.intRegValue. genAddress is inherited, so each instruction takes one 4-byte slot.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.NODE.OPERAND.IndirectRegisterNode;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OffsetAddressNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;

/**
 * The second operand can be "(base)", "offset(base)" or a bare literal.
 */
public class InstructionInfoFMemory extends InstructionInfo {
  /**
   * The opcode goes unchanged into every encoding this class builds.
   */
  private int opCode;

  public InstructionInfoFMemory(int opCode) {
    this.opCode = opCode;
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      // Every form requires a register first; anything else, or an unlisted address node type,
      // reaches the final operand-type error.
      if (aNode instanceof RegisterNode &&
          bNode instanceof IndirectRegisterNode) {
        Object floatReg = ((RegisterNode) aNode).register();
        Object baseReg = ((IndirectRegisterNode) bNode).register();
        // The "(base)" form always uses displacement 0.
        Object disp = new Long(0L);
        return Instruction.assembleMemory(opCode, Cast.floatRegValue(floatReg),
            Cast.intRegValue(baseReg), Cast.memoryDisplacementValue(disp));
      } else if (aNode instanceof RegisterNode &&
          bNode instanceof OffsetAddressNode) {
        Object floatReg = ((RegisterNode) aNode).register();
        Object baseReg = ((OffsetAddressNode) bNode).register();
        Object disp = ((OffsetAddressNode) bNode).offset();
        // The offset is converted by Cast.memoryDisplacementValue, the same conversion the other
        // two forms use.
        return Instruction.assembleMemory(opCode, Cast.floatRegValue(floatReg),
            Cast.intRegValue(baseReg), Cast.memoryDisplacementValue(disp));
      } else if (aNode instanceof RegisterNode &&
          bNode instanceof LiteralNode) {
        Object floatReg = ((RegisterNode) aNode).register();
        int baseReg;
        // A bare literal is used directly as the displacement, with register 31 as the base.
        baseReg = 31;
        Object disp = ((LiteralNode) bNode).literal();
        return Instruction.assembleMemory(opCode, Cast.floatRegValue(floatReg), baseReg,
            Cast.memoryDisplacementValue(disp));
      } else throw new AssembleError("Invalid operand type");
    // Any count other than two, including zero, is rejected before any operand is inspected.
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
