package DISASSEMBLY;

/**
 * Utilities for the PALMode bit.  A one indicates execution is in
 * PALMode.  A zero indicates execution in normalMode.
 **/
public final class PALMode
{
  public static final int PALMODE=           1;
  public static final int NONPALMODE=        0;
  public static final long MASK=             1;

  //
  // Disassembly format
  //

  public static final String disassemble(long palmode)
  {
    // Only exactly 1 prints "pal"; every other value prints "normal", the opposite default to
    // CurrMode.
    if (palmode == 1)
      return "pal";
    else
      return "normal";
  }
}
