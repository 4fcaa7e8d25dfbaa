package FORMAT;

import static org.junit.jupiter.api.Assertions.*;

import DISASSEMBLY.DataSummary;
import DISASSEMBLY.Interrupt;

import org.junit.jupiter.api.Test;

class FormatTest {

  // hex pads but never cuts digits; left pads or cuts to the exact width, which keeps the hex
  // column of a register row at 13 even for a long name.
  @Test
  void padding() {
    assertEquals("000a", Format.hex(10, 4));
    assertEquals("12345", Format.hex(0x12345, 4));
    assertEquals("ffffffffffffffff", Format.hex(-1L, 2));
    assertEquals("ab  ", Format.left("ab", 4));
    assertEquals("kentry[e", Format.left("kentry[entArith]", Name.NAMEWIDTH));
  }

  // Each flag keeps its column whether set or clear.
  @Test
  void flagColumns() {
    assertEquals("CLK        RC    ",
        Interrupt.disassemble(Interrupt.CLOCKINT | Interrupt.RECEIVEINT));
    assertEquals(Interrupt.disassemble(0).length(), Interrupt.disassemble(31).length());
    assertTrue(DataSummary.disassemble(DataSummary.PHYS).endsWith("    PHY       "));
  }

  @Test
  void byteToDigitRejectsNonHexKeys() {
    assertEquals(0, Format.byteToDigit((byte) '0'));
    assertEquals(15, Format.byteToDigit((byte) 'F'));
    assertEquals(10, Format.byteToDigit((byte) 'a'));
    for (char key : new char[] {'/', ':', '@', 'G', '`', 'g', ' '})
      assertThrows(IllegalArgumentException.class, () -> Format.byteToDigit((byte) key));
  }
}
