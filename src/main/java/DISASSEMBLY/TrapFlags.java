/*
 * Defines six trap-flag bit masks and renders a flag word as labelled fields, from IOV (the
 * highest bit) down to INV, each through Format.flag with a width of three.
 */
package DISASSEMBLY;

import FORMAT.Format;

public class TrapFlags
{
  public static final long INV = 0x01;
  public static final long DZE = 0x02;
  public static final long FOV = 0x04;
  public static final long UNF = 0x08;
  public static final long INE = 0x10;
  public static final long IOV = 0x20;
  
  public static final String disassemble(long tf)
  {
    return Format.flag("IOV", (tf & IOV), 3) + " "
         + Format.flag("INE", (tf & INE), 3) + " "
         + Format.flag("UNF", (tf & UNF), 3) + " "
         + Format.flag("FOV", (tf & FOV), 3) + " "
         + Format.flag("DZE", (tf & DZE), 3) + " "
         + Format.flag("INV", (tf & INV), 3);
  }
}
