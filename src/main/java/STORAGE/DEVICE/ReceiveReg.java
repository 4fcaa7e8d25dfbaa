/*
 * Holds the last received terminal key: receiveKey packs the terminal and key with IOBuffer,
 * stores them and raises the receive interrupt request. Each read clears that request before
 * returning the value, and program writes have no effect.
 */
package STORAGE.DEVICE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.IOBuffer;
import DISASSEMBLY.Interrupt;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class ReceiveReg extends Register {
  private InterruptRequestReg interruptRequestReg;
  
  public ReceiveReg(InterruptRequestReg interruptRequestReg) {
    super(new CanWatch(),
          new Name(Name.NAME_RXDBREG),
          new FixedDisassembly(Disassembly.IOBUFFER, 8),
          new Assign(0, IOBuffer.MASK, 8));
    this.interruptRequestReg = interruptRequestReg;
  }


  public long read() {
    this.interruptRequestReg.clear(Interrupt.RECEIVEINT);
    return super.read();
  }

  public void write(long val) {
    // writes are ignored; the value is only set by receiveKey
  }

  public void receiveKey(int terminal, int key) {
    // super.write skips the empty override above, so the packed value is stored and an undo entry
    // is recorded.
    super.write(IOBuffer.create(terminal, key));
    this.interruptRequestReg.set(Interrupt.RECEIVEINT);
  }
}
