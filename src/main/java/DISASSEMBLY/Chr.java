package DISASSEMBLY;

import FORMAT.Format;

/**
 * Full character format for disassembly of data.
 **/
public final class Chr
{
  /**
   * Unlike Bin, Dec, Hex and Oct, this output has no label prefix.
   */
  public static final String disassemble(long value)
  {
    return Format.fullChr(value);
  }
}
