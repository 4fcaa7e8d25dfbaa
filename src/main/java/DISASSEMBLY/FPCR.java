/*
 * Describes the floating-point control register's fields: six trap flags at bits 52-57, a two-bit
 * dynamic rounding mode at 58-59 and a summary bit at 63. It extracts and inserts the fields and
 * formats all three in one line.
 */
package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Utilities for the floating point control register's summary field.
 **/
public final class FPCR
{
  //
  // bit definitions
  //

  public static final long TRAP= 63L << 52;
  public static final long DYN= 3L << 58;
  public static final long SUM= 1L << 63;
  public static final long MASK= TRAP | DYN | SUM;

  //
  // access methods
  //

  public static final int getDYN(long fpcr)
  {
    return (int) Bits.getUnsigned(fpcr, 58, 2);
  }

  public static final long getTraps(long fpcr)
  {
    return Bits.getUnsigned(fpcr, 52, 6);
  }

  public static final long setTraps(long fpcr, long traps)
  {
    return Bits.setField(fpcr, 52, 6, traps);
  }

  //
  // Disassembly format
  //

  public static final String disassemble(long fpcr)
  {
    // The rounding mode's name goes through Format.left with width 1. The traps are formatted by
    // TrapFlags.
    return ""
           + Format.flag("SUM", fpcr & SUM, 3)
           + " "
	   + "DYN "+ Format.left(Format.roundingText(getDYN(fpcr)), 1)
	   + " "
	   + TrapFlags.disassemble(getTraps(fpcr));
  }
}
