package DISASSEMBLY;

/**
 * Utilities for the field that indicates whether the processor is
 * currently in kernel-mode or user-mode.
 **/
public final class CurrMode
{
  /**
   * Any nonzero value prints as "user", not only USERMODE.
   */
  public static final int KERNELMODE=        0;
  public static final int USERMODE=          1;
  public static final long MASK=             1;

  public static final String disassemble(long currmode)
  {
    if (currmode == KERNELMODE)
      return "kernel";
    else
      return "user";
  }
}
