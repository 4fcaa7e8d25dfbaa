package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Utilities for the field called a Data Summary field (SUM).  Its
 * bit fields combine information about why the data fault
 * happened, which register caused it, and what instruction caused
 * it.
 **/
public final class DataSummary
{
  //
  // bit definitions
  //

  public final static long WR=               1;
  /**
   * WR is bit 0, HW bit 1, PHYS bit 2, ACV bit 3, FOR bit 4 and FOW bit 5.
   */
  public final static long HW=               2;
  public final static long PHYS=             4;
  public final static long ACV=              8;
  public final static long FOR=             16;
  public final static long FOW=             32;
  /**
   * REG is bits 10:6 (0..31) and OPCODE is bits 16:11 (0..63).
   */
  public final static long REG=       31L << 6;
  public final static long OPCODE=   63L << 11;
  /**
   * MASK is 0x1FFFF, covering bits 16:0. ERROR is 0x38, which is exactly ACV|FOR|FOW.
   */
  public final static long MASK=       (1 << 17)- 1;

  // error bits (ACV, FOR, FOW)
  public final static long ERROR=             7 << 3;

  //
  // access methods
  //

  public static final long getReg(long summary)
  {
    return Bits.getUnsigned(summary, 6, 5);
  }

  public static final long getOpCode(long summary)
  {
    return Bits.getUnsigned(summary, 11, 6);
  }

  /**
   * Values wider than the field (5 bits for reg, 6 for opcode) are handled by Bits.setField.
   */
  public static final long setReg(long summary, int reg)
  {
    return Bits.setField(summary, 6, 5, reg);
  }

  public static final long setOpCode(long summary, int opcode)
  {
    return Bits.setField(summary, 11, 6, opcode);
  }

  //
  // Disassembly format
  //

  public static final String disassemble(long summary)
  {
    return  "OPC " + Format.hex(getOpCode(summary),8)
	   + " "
	   + "REG " + Format.hex(getReg(summary),2)
	   + " "
           + Format.flag("FOW", summary & FOW, 3)
	   + " "
           + Format.flag("FOR", summary & FOR, 3)
	   + " "
           + Format.flag("ACV", summary & ACV, 3)
	   + " "
           + Format.flag("PHYS", summary & PHYS, 3)
	   + " "
           + Format.flag("HW", summary & HW, 3)
	   + " "
           + Format.flag("WR", summary & WR, 2);
  }
}
