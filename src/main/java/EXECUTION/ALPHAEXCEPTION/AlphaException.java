/*
 * Models a simulated exception as a Throwable that carries an offset into a vector table based at
 * the PAL base register. causeException increments the nesting register, logs the exception name
 * to the trace, and saves the PC and PAL-mode registers. It then reads the handler entry for the
 * offset from physical memory and jumps there with PAL mode on. If that entry is 0, it reports an
 * error and halts the simulator instead. Subclasses write their own summary registers before
 * delegating here. exceptionName turns an offset into text, printing CALL_PAL offsets as a hex
 * function code.
 */
package EXECUTION.ALPHAEXCEPTION;

import DISPLAY.TextLine;

import INTERFACE.IfaceTable;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

import WATCH.HaltSimulator;

public class AlphaException extends Throwable
{
  public final static int RESET            = 0;
  public final static int MCHK             = 1;
  public final static int ARITH            = 2;
  public final static int INTERRUPT        = 3;
  public final static int D_FAULT          = 4;
  public final static int ITB_MISS         = 5;
  public final static int ITB_ACV          = 6;
  public final static int DTB_MISS_NATIVE  = 7;
  public final static int DTB_MISS_PAL     = 8;
  public final static int UNALIGN          = 9;
  public final static int OPCDEC           = 10;
  public final static int FEN              = 11;
  public final static int CALL_PAL_KERNEL  = 12;
  public final static int CALL_PAL_USER    = 76;

  public final static int CALL_PAL_KERNELBASE = 0;
  public final static int CALL_PAL_USERBASE   = 128;
  /**
   * Width of each CALL_PAL range: kernel calls take offsets 12 to 75 and user calls 76 to 139, so
   * the two ranges meet without overlapping.
   */
  public final static int CALL_PAL_MAX        = 64;

  /**
   * Table index; each entry is 4 bytes apart from the next.
   */
  private int  exceptionOffset;

  //Constructor
  
  public AlphaException(int exceptionOffset)
  {
    this.exceptionOffset = exceptionOffset;
  }

  public void causeException()
  throws HaltSimulator
  {
    // The nesting register is incremented before the handler check, so on the halt path it stays
    // raised.
    CPU.special().nestReg().write(CPU.special().nestReg().read()+1L);
    
    IfaceTable.trace().addPlus(new TextLine (exceptionName() + " Exception"));
      
    // The PC and PAL registers are saved before they are overwritten below; swapping these steps
    // would store the handler address as the return PC.
    CPU.special().prevPCReg().write(CPU.general().pcReg().read());
      
    CPU.special().prevPALReg().write(CPU.special().palReg().read());
      
    long base = CPU.special().palBaseReg().read();
      
    // For ARITH (offset 2), the entry is read at base + 8. If it holds 0x100, the new PC becomes
    // base + 0x100, because entries are relative to the base.
    long newPC = Physical.readLongUninit(base + 4*exceptionOffset);
    
    if (newPC==0)
    {
      IfaceTable.error("User Error","Exception " + 
              exceptionName() + " not handled");
      
      throw new HaltSimulator();
    }
      
    CPU.general().pcReg().write(base+newPC);
    CPU.special().palReg().write(1L);
      
  }

  public String getMessage()
  {
    return "Exception " + exceptionName();
  }
      
  public String exceptionName()
  {
    switch (exceptionOffset)
    {
    case RESET:
      return "RESET";
    case MCHK:
      return "MCHK";
    case ARITH:
      return "ARITH";
    case INTERRUPT:
      return "INTERRUPT";
    case D_FAULT:
      return "D_FAULT";
    case ITB_MISS:
      return "ITB_MISS";
    case ITB_ACV:
      return "ITB_ACV";
    case DTB_MISS_NATIVE:
      return "DTB_MISS_NATIVE";
    case DTB_MISS_PAL:
      return "DTB_MISS_PAL";
    case UNALIGN:
      return "UNALIGN";
    case OPCDEC:
      return "OPCDEC";
    case FEN:
      return "FEN";
    default:
      // For example, offset 17 gives "CALL_PAL_KERNEL 0x5", offset 80 gives "CALL_PAL_USER 0x4",
      // and offset 140 falls outside both ranges and gives "UNKNOWN 0x8c".
      if ((exceptionOffset >= CALL_PAL_KERNEL) && 
          (exceptionOffset < (CALL_PAL_KERNEL + CALL_PAL_MAX))) {
        return "CALL_PAL_KERNEL 0x" + Integer.toHexString(exceptionOffset - CALL_PAL_KERNEL);
      } else if ((exceptionOffset >= CALL_PAL_USER) && 
                 (exceptionOffset < (CALL_PAL_USER + CALL_PAL_MAX))) {
        return "CALL_PAL_USER 0x" + Integer.toHexString(exceptionOffset - CALL_PAL_USER);
      } else {
        return "UNKNOWN 0x" + Integer.toHexString(exceptionOffset);
      }
    }
  }
}
