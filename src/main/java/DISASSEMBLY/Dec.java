package DISASSEMBLY;

import FORMAT.Format;

/**
 * Signed, unbounded decimal format for disassembly of data.
 **/
public final class Dec
{
  /**
   * Output carries the prefix "Dec "; Disassembly uses it for style DEC.
   */
  public static final String disassemble(long value)
  {
    return "Dec " + Format.dec(value);
  }
}
