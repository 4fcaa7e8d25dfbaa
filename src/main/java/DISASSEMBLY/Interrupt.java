/*
 * Names the five hardware interrupt bits and prints each as a flag.
 */
package DISASSEMBLY;

import FORMAT.Format;

/**
 * Utilities for the interrupt bits reported by hardware interrupts.
 **/
public final class Interrupt
{
  //
  // Interrupt bits
  //
  public final static long SOFTINT=          1;
  public final static long RECEIVEINT=       2;
  public final static long TRANSMITINT=      4;
  public final static long DISKINT=          8;
  public final static long CLOCKINT=        16;
  /**
   * (1<<5)-1 is 31 and covers all five bits.
   */
  public final static long MASK=       (1 << 5)-1;

  //
  // Disassembly format
  //

  public static final String disassemble(long interrupts)
  {
    // Printed from the highest bit to the lowest: clock, disk, transmit, receive, software.
    return
           Format.flag("CLK", interrupts & CLOCKINT, 3)
	   + " "
           + Format.flag("DSK", interrupts & DISKINT, 3)
	   + " "
           + Format.flag("TX", interrupts & TRANSMITINT, 2)
	   + " "
           + Format.flag("RC", interrupts & RECEIVEINT, 2)
	   + " "
           + Format.flag("SFT", interrupts & SOFTINT, 3);
  }
}
