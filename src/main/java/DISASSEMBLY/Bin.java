package DISASSEMBLY;

import FORMAT.Format;

/**
 * Binary format for disassembly of data.
 **/
public final class Bin
{
  /**
   * Output carries the prefix "Bin "; Disassembly uses it for style BIN.
   */
  public static final String disassemble(long value)
  {
    return "Bin " + Format.bin(value);
  }
}
