package STORAGE.DEVICE;

import ASSIGN.Assign;

import DISASSEMBLY.FixedDisassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;
import WATCH.HaltSimulator;

/**
 * Counts down toward zero and requests interrupt bit 16 when it gets there.
 */
public final class ClockReg extends Register {
  private InterruptRequestReg interruptRequestReg;
  
  public ClockReg(InterruptRequestReg interruptRequestReg) {
    super(new CanWatch(),
          new Name(52),
          new FixedDisassembly(4, 8),
          new Assign(0, MASK, 8));
    this.interruptRequestReg = interruptRequestReg;
  }

  /**
   * Any write clears a pending bit-16 request, so loading a new count also acknowledges the last
   * one. Writing 0 stops the countdown.
   */
  public void write(long val) {
    super.write(val);
    this.interruptRequestReg.clear(16L);
  }

  public void writeCheck(long val) throws HaltSimulator {
    super.writeCheck(val);
    this.interruptRequestReg.clearCheck(16L);
  }

  /**
   * Each call takes one off a positive value. Loading 3 raises the request on the third call, then
   * the register stays at 0.
   */
  public void update() throws HaltSimulator {
    long v = read();
    if (v > 0) {
      v--;
      // super.write, so the countdown does not clear the request that it raises.
      super.write(v);
      if (v == 0)
        this.interruptRequestReg.set(16L);
    }
  }
}
