/*
 * A countdown register: a write loads the count and clears the clock interrupt request, and each
 * update call lowers a positive count by one, raising that request when the count reaches zero.
 */
package STORAGE.DEVICE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.Interrupt;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;
import WATCH.HaltSimulator;

public final class ClockReg extends Register {
  private InterruptRequestReg interruptRequestReg;
  
  public ClockReg(InterruptRequestReg interruptRequestReg) {
    super(new CanWatch(),
          new Name(Name.NAME_CLOCKREG),
          new FixedDisassembly(Disassembly.HEX, 8),
          new Assign(0, MASK, 8));
    this.interruptRequestReg = interruptRequestReg;
  }

  public void write(long val) {
    super.write(val);
    this.interruptRequestReg.clear(Interrupt.CLOCKINT);
  }

  public void writeCheck(long val) throws HaltSimulator {
    super.writeCheck(val);
    this.interruptRequestReg.clearCheck(Interrupt.CLOCKINT);
  }

  public void update() throws HaltSimulator {
    long v = read();
    // A zero count stays at zero and raises nothing more, so a load of 3 raises the request only
    // on the third update.
    if (v > 0) {
      v--;
      super.write(v);
      if (v == 0)
        this.interruptRequestReg.set(Interrupt.CLOCKINT);
    }
  }
}
