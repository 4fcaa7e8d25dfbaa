/*
 * Packs virtual addresses into a long as three 10-bit page indices above the offset: Page3 at bit
 * 13, Page2 at bit 23 and Page1 at bit 33. The 30-bit page field covers all three, and disassemble
 * prints them from Page1 down to the offset.
 */
package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Class to manipulate virtual addresses.
 */
public abstract class VirtualAddress extends Address
{
  public static final long PAGE3 = 0x3FFL << 13;
  public static final long PAGE2 = 0x3FFL << 23;
  public static final long PAGE1 = 0x3FFL << 33;
  /**
   * PAGE covers bits 13 to 42, so a single setPage writes all three indices at once; for example,
   * the value 0x100401 gives Page1 1, Page2 1 and Page3 1.
   */
  public static final long PAGE  = 0x3FFFFFFFL << 13;
  public static final long HIGH  = 0xFFFFF80000000000L;
  public static final long MASK = 0x000007FFFFFFFFFFL;
  
  /**
   * The offset is set first on zero, then va is placed as the combined 30-bit page value.
   */
  public static long create(long va, long offset)
  { 
    return setPage(setOffset(0, offset), va);
  }
  
  public static long getPage3(long a)
  { 
    return Bits.getUnsigned(a, 13, 10);
  }
  
  public static long getPage2(long a)
  { 
    return Bits.getUnsigned(a, 23, 10);
  }
  
  public static long getPage1(long a)
  { 
    return Bits.getUnsigned(a, 33, 10);
  }
  
  public static long getPage(long a)
  { 
    return Bits.getUnsigned(a, 13, 30);
  }
  
  public static long getHigh(long a)
  {
    return Bits.getUnsigned(a, 43, 22);
  }
  
  public static long setPage3(long a, long v)
  {
    return Bits.setField(a, 13, 10, v);
  }
  
  public static long setPage2(long a, long v)
  {
    return Bits.setField(a, 23, 10, v);
  }
  
  public static long setPage1(long a, long v)
  {
    return Bits.setField(a, 33, 10, v);
  }
  
  public static long setPage(long a, long v)
  {
    return Bits.setField(a, 13, 30, v);
  }
  
  public static long setHigh(long a, long v)
  {
    return Bits.setField(a, 43, 21, v);
  }
  
  public static String disassemble(long a)
  {
    return "Page1 " + Format.hex(getPage1(a), 3) + " "
    		   + "Page2 " + Format.hex(getPage2(a), 3) + " "
    		   + "Page3 " + Format.hex(getPage3(a), 3) + " "
    		   + "Offset " + Format.hex(getOffset(a), 4);
  }
}
