package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Utilities for a so called "Arithmetic Summary".  This field combines
 * the trap flags (bits 6:1) with the SWC flag (bit 0).
 **/
public final class ArithSummary
{
  //
  // bit definitions
  //

  public static final long SWC=              1;
  /**
   * TRAP is 0x7E (bits 6:1), and MASK is 0x7F.
   */
  public static final long TRAP=       63L << 1;
  public static final long MASK= SWC | TRAP;

  //
  // access methods
  //

  public static final long getTraps(long summary)
  {
    // Shifts the trap bits down to 0..63 so TrapFlags can read them like the FPCR traps.
    return Bits.getUnsigned(summary, 1, 6);
  }

  public static final long setTraps(long summary, long traps)
  {
    return Bits.setField(summary, 1, 6, traps);
  }

  //
  // Disassembly format
  //

  public static final String disassemble(long summary)
  {
    return
	   TrapFlags.disassemble(getTraps(summary)) +
	   " " +
           Format.flag("SWC", summary & SWC, 3);
  }
}
