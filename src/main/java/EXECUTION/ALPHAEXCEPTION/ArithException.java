/*
 * Arithmetic trap that carries an exception summary and a register write mask. It stores both in
 * the special registers, then runs the shared dispatch. Three factories build it: intTrap for
 * integer traps, floatTrap for IEEE flags the instruction has enabled, and compareTrap for an
 * invalid floating compare.
 */
package EXECUTION.ALPHAEXCEPTION;

import DISASSEMBLY.ArithSummary;
import DISASSEMBLY.TrapFlags;

import JALVOTIX.Instruction;

import STORAGE.CPU.CPU;

import WATCH.HaltSimulator;

public final class ArithException extends AlphaException
{

  private long arithSummary;
  private long maskReg;
  
  public ArithException(int exceptionOffset,
      long arithSummary, long maskReg)
  {
    super(exceptionOffset);
    
    this.arithSummary = arithSummary;
    this.maskReg = maskReg;
  }
  
  public void causeException()
  throws HaltSimulator
  {
    // Both registers are written before super.causeException, so the handler reads this trap's
    // values rather than stale ones.
    CPU.special().arithSummaryReg().write(arithSummary);
    CPU.special().maskReg().write(maskReg);
    super.causeException();
  }
  
  public static ArithException intTrap(long traps, Instruction instruction)
  {
    long arithSummary = ArithSummary.setTraps(0L,traps);
    // Integer destinations use the low 32 bits, one bit per register: regC 5 gives mask 0x20.
    long maskReg = (1L<<instruction.regC());
    return new ArithException(AlphaException.ARITH,
				  arithSummary,maskReg);
  }
  
  public static ArithException floatTrap(long ieee, Instruction instruction)
  {
    // Only flags that are both raised and enabled by the instruction remain. For example, raised
    // 0b0110 with enabled 0b0010 leaves 0b0010. If none remain, null is returned and no trap is
    // built.
    long traps = ieee & instruction.trap();
    
    if (traps==0) return null;
    
    long arithSummary = ArithSummary.setTraps(0L,traps);
    // When the instruction's software-completion flag is set, SWC is added to the summary.
    if (instruction.sFlag() != 0)
      arithSummary |= ArithSummary.SWC;
    
    // float registers occupy the upper 32 bits of the mask
    long maskReg = (1L<<(instruction.regC()+32));
    return new ArithException(AlphaException.ARITH,arithSummary,
			  maskReg);
  }
  
	public static ArithException compareTrap(Instruction instruction)
	{
		long arithSummary = ArithSummary.setTraps(0L,TrapFlags.INV);
    if (instruction.sFlag() != 0)
      arithSummary |= ArithSummary.SWC;
		// Same layout as floatTrap: regC 3 sets bit 35.
		long maskReg = (1L<<(instruction.regC()+32));
		return new ArithException(AlphaException.ARITH,arithSummary,
			maskReg);
	}


    
        
}
