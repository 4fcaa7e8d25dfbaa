package DISASSEMBLY;

import FORMAT.Format;

/**
 * Hexadecimal format for disassembly of most data.
 **/
public final class Hex
{
  /**
   * Output carries the prefix "Hex "; symbolic also falls back to it.
   */
  public static final String disassemble(long value)
  {
    return "Hex " + Format.hex(value);
  }
}
