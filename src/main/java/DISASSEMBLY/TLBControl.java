package DISASSEMBLY;

import ALU.Bits;

/**
 * Utilities for the value written to a TLB control register. Its low two bits choose the slots to
 * clear: 0 all, 1 those with PTE bit 10 set, 2 those with it clear, 3 those with any of PTE bits
 * 5, 7 and 9 set.
 **/
public final class TLBControl
{
  public static final int getTLBControl(long control)
  {
    return (int) Bits.getUnsigned(control, 0, 2);
  }
}
