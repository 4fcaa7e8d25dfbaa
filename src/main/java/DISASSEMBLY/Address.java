package DISASSEMBLY;

import ALU.Bits;

import FORMAT.Format;

/**
 * Utilities for the Alpha address (page and offset).
 **/
public class Address
{
  //
  // Constants
  //

  public static final int PAGEBYTES= 8*1024;	// bytes in a page
  /**
   * A page of 8192 bytes holds 2048 longwords and 1024 quadwords.
   */
  public static final int PAGELONGS= PAGEBYTES/4;
  public static final int PAGEQUADS= PAGEBYTES/8;
  /**
   * OFFSET is 0x1FFF, the low 13 bits. PAGE is -8192, which sets every bit from 13 up.
   */
  public static final long OFFSET=  PAGEBYTES-1;// offset field of an address
  public static final long PAGE=   -PAGEBYTES;	// page field of an address
  public static final long MASK=            -1;	// entire address

  //
  // Constructor
  //

  public static long create(long page, long offset)
  {
    // For example, page 2 with offset 0x10 gives 2*8192 + 16 = 0x4010.
    return setPage(setOffset(0,offset),page);
  }

  //
  // Access methods
  //

  public static final int getOffset(long x)
  {
    // The offset is bits 12:0 and the page is bits 63:13.
    return (int) Bits.getUnsigned(x, 0, 13);
  }

  /**
   * Bits 1:0 give the byte within a longword, and getIndex (bits 12:2) gives the longword within
   * the page, 0 to 2047.
   */
  public static final int getBytePosn(long x)
  {
    return (int) Bits.getUnsigned(x, 0, 2);
  }

  public static final int getIndex(long x)
  {
    return (int) Bits.getUnsigned(x, 2, 11);
  }

  public static long getPage(long x)
  {
    return Bits.getUnsigned(x, 13, 51);
  }

  public static final long setOffset(long x, long offset)
  {
    return Bits.setField(x, 0, 13, offset);
  }

  public static long setPage(long x, long page)
  {
    return Bits.setField(x, 13, 51, page);
  }

  //
  // Disassembly Format
  //

  public static String disassemble(long address)
  {
    return "Page " + Format.hex(getPage(address),13)
	   + " "
	   + "Offset " + Format.hex(getOffset(address),4);
  }
}
