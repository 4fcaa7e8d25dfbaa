/*
 * Data fault that writes its summary value and the faulting virtual address into the special
 * registers, then runs the shared dispatch in AlphaException, so the handler can read both once it
 * starts.
 */
package EXECUTION.ALPHAEXCEPTION;

import STORAGE.CPU.CPU;

import WATCH.HaltSimulator;

public final class DataException extends AlphaException
{

private long dataSummary;
private long virtualAddrReg;

public DataException(int exceptionOffset,
		     long dataSummary, long virtualAddrReg)
{
  super(exceptionOffset);

  this.dataSummary = dataSummary;
  this.virtualAddrReg = virtualAddrReg;
}

public void causeException()
throws HaltSimulator
{
  CPU.special().dataSummaryReg().write(dataSummary);
  CPU.special().virtualAddrReg().write(virtualAddrReg);
  super.causeException();
}

    
        
}
