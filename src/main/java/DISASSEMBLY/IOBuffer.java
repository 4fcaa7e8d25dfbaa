package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Utilities for an IO buffer holding a character (bits 7:0) and
 * the number of the terminal it belongs to (bits 11:8).
 **/
public final class IOBuffer
{
  //
  // fields
  //
  public final static long CHAR=             255;
  /**
   * TERM is 0xF00, so terminals range from 0 to 15.
   */
  public final static long TERM= 0xf << 8;
  public final static long MASK= CHAR | TERM;

  //
  // access methods
  //

  public static final int getChar(long iobuffer)
  {
    return (int) Bits.getUnsigned(iobuffer, 0, 8);
  }

  public static final int getTerminal(long iobuffer)
  {
    return (int) Bits.getUnsigned(iobuffer, 8, 4);
  }

  public static final long setChar(long iobuffer, long value)
  {
    return Bits.setField(iobuffer, 0, 8, value);
  }

  public static final long setTerminal(long iobuffer, long terminal)
  {
    return Bits.setField(iobuffer, 8, 4, terminal);
  }

  /**
   * For example, create(3, 0x41) gives 0x341.
   */
  public static final long create(long terminal, long c)
  {
    return setChar(setTerminal(0, terminal), c);
  }

  //
  // Disassembly format
  //

  public static final String disassemble(long iobuffer)
  {
    // The terminal prints as one hex digit and the character as two.
    return "Term " + Format.hex(getTerminal(iobuffer), 1)
	   + " "
	   + "Char " + Format.hex(getChar(iobuffer), 2*1);
  }
}
