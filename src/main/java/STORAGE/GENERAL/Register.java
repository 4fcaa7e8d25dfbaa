package STORAGE.GENERAL;

import ASSIGN.Assign;
import ASSIGN.AssignCheck;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import WATCH.WatchInfo;

/** Data register. */

public class Register extends Storage implements AssignCheck {
  public static final int SIZE = 8;
  /**
   * -1L has all 64 bits set. ClockReg passes it where ReceiveReg and TransmitReg pass
   * IOBuffer.MASK.
   */
  public static long MASK = -1L;
  public static int TEMPCOLOR = 2;
  public static int SAVECOLOR = 4;
  public static int ARGCOLOR = 6;
  
  public Register(WatchInfo watch, Name name, Disassembly disassembly, Assign data) {
    super(watch, name, disassembly, data);
  }
}
