package DISASSEMBLY;

import FORMAT.Format;

/**
 * Unsigned, unbounded octal format for disassembly of data.
 **/
public final class Oct
{
  /**
   * Output carries the prefix "Oct "; Disassembly uses it for style OCT.
   */
  public static final String disassemble(long value)
  {
    return "Oct " + Format.oct(value);
  }
}
