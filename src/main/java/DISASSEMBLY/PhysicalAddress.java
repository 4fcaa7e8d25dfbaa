/*
 * Packs physical addresses into a long, with a 10-bit page number starting at bit 13 and high bits
 * from bit 23 up; the offset is handled by Address.
 */
package DISASSEMBLY;

import ALU.Bits;

/**
 * Class to manipulate physical addresses.
 *
 */
public abstract class PhysicalAddress extends Address
{
  /**
   * 1024 is how many values the 10-bit page field can hold, so pages run from 0 to 1023.
   */
  public static final long MAXPAGE = 1024; // 2^10 = max number of pages
  public static final long PAGE = 0x3FFL << 13;
  public static final long HIGH = 0xFFFFFFFFFF800000L;
  public static final long MASK = 0x7FFFFFL;
  
  public static long create(long page, long offset)
  { 
    return setPage(setOffset(0, offset), page);
  }
  
  public static long getPage(long a)
  { 
    return Bits.getUnsigned(a, 13, 10);
  }
  
  public static long getHigh(long a)
  {
    return Bits.getUnsigned(a, 23, 41);
  }
  
  public static long setPage(long a, long v)
  {
    return Bits.setField(a, 13, 10, v);
  }
  
  public static long setHigh(long a, long v)
  {
    return Bits.setField(a, 23, 41, v);
  }
}
