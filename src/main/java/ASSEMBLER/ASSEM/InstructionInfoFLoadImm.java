/*
 * Loads a constant into a register through an 8-byte global-table entry. genAddress reserves room
 * for the instruction and the entry, and assemble stores the literal's bits in the entry and emits
 * a memory load at the entry's offset from the table start.
 */
package ASSEMBLER.ASSEM;

import ASSEMBLER.ENV.Cast;
import ASSEMBLER.ENV.RelativeAddress;
import ASSEMBLER.NODE.OPERAND.LiteralNode;
import ASSEMBLER.NODE.OPERAND.OperandNode;
import ASSEMBLER.NODE.OPERAND.RegisterNode;
import ASSEMBLER.NODE.STMT.InstructionStmtNode;
import ASSEMBLER.PARSER.AssembleError;

import JALVOTIX.Instruction;
import JALVOTIX.OpCode;

public class InstructionInfoFLoadImm extends InstructionInfo {
  private int opCode;

  public InstructionInfoFLoadImm(int opCode) {
    this.opCode = opCode;
  }

  public void genAddress(InstructionStmtNode node) {
    // Reserves 4 bytes for the instruction word and, separately, 8 bytes for its table entry.
    node.allocSpace(4L, 4L);
    node.allocGlobalTableSpace(8L, 8L);
  }

  public int assemble(InstructionStmtNode node) throws AssembleError {
    switch (node.operands().size()) {
    case 2:
      OperandNode aNode = node.operands().elementAt(0);
      OperandNode bNode = node.operands().elementAt(1);
      if (aNode instanceof RegisterNode &&
          bNode instanceof LiteralNode) {
        Object reg = ((RegisterNode) aNode).register();
        Object lit = ((LiteralNode) bNode).literal();
        // The entry's address minus the table start becomes the displacement, so an entry 16 bytes
        // into the table gives 16.
        RelativeAddress address = node.globalTableAddress();
        switch (opCode) {
        case OpCode.LDT:
          // LDT stores the literal's raw IEEE 754 double bits and LDQ stores the literal as a
          // quad; any other opcode is rejected.
          node.setGlobalTableData(Double.
              doubleToLongBits(Cast.doubleValue(lit)));
          break;
        case OpCode.LDQ:
          node.setGlobalTableData(Cast.quadValue(lit));
          break;
        default:
          throw new AssembleError("Invalid opcode");
        }
        // load from the global table, addressed relative to register 29
        return Instruction.assembleMemory(opCode, Cast.floatRegValue(reg),
            29, (int) (address.value() -
                node.env().sectionData().globalTableStart()));
      } else throw new AssembleError("Invalid operand type");
    default:
      throw new AssembleError("Invalid number of operands");
    }
  }
}
