package ALU;

import static org.junit.jupiter.api.Assertions.*;

import JALVOTIX.Instruction;

import org.junit.jupiter.api.Test;

class BitsTest {

  // The assemblers build a word with setField and the decoder takes it apart with get*: the
  // opcode fills bits 31:26, and the displacements are sign-extended from 16 and 21 bits.
  @Test
  void instructionFieldsRoundTrip() {
    Instruction memory = new Instruction(Instruction.assembleMemory(63, 1, 31, -8));
    assertEquals(63, memory.opCode());
    assertEquals(1, memory.regA());
    assertEquals(31, memory.regB());
    assertEquals(-8, memory.memoryDisp());
    assertEquals(0xFFF8, memory.memoryFunction());

    Instruction branch = new Instruction(Instruction.assembleBranch(48, 2, -(1 << 20)));
    assertEquals(-(1 << 20), branch.branchDisp());
    assertEquals(2, branch.regA());
    assertEquals((1 << 20) - 1, new Instruction(Instruction.assembleBranch(48, 2, (1 << 20) - 1)).branchDisp());
  }

  // Bit 63 and the full 64-bit width, as the FPCR summary bit and Address.getPage use them.
  @Test
  void topBitAndFullWidth() {
    assertEquals(1L, Bits.getUnsigned(Long.MIN_VALUE, 63, 1));
    assertEquals(-1L, Bits.getSigned(Long.MIN_VALUE, 63, 1));
    assertEquals(Long.MIN_VALUE | 5L, Bits.setField(5L, 63, 1, 1L));
    assertEquals(7L, Bits.setField(-1L, 3, 61, 0L));
    assertEquals(-1L, Bits.getUnsigned(-1L, 0, 64));
    assertEquals(0x7FFFFL, Bits.getUnsigned(-1L, 45, 19));
    assertEquals(0x1234L, Bits.setField(0L, 0, 64, 0x1234L));
    // only the low length bits of the field are stored; the bits around it stay
    assertEquals(0xF0FL, Bits.setField(0xFFFL, 4, 4, 0x30L));
  }
}
