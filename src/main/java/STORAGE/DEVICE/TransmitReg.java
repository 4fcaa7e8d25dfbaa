/*
 * Models a transmitter that delivers a written character to a terminal a fixed number of updates
 * after the write. A write while idle saves the value, starts the countdown and clears the
 * transmit interrupt request. Update counts down and, at zero, sends the key to the terminal
 * packed in the value and raises that request. Reads return zero.
 */
package STORAGE.DEVICE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.IOBuffer;
import DISASSEMBLY.Interrupt;

import DISPLAY.IfaceError;

import FORMAT.Name;

import INTERFACE.IfaceTable;
import INTERFACE.TRACEIFACE.UndoAction;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class TransmitReg extends Register {
  /**
   * Number of update calls between an accepted write and the key being sent.
   */
  private static final int TRANSMITDELAY = 32;
    
  private long pendingValue;
  private long delay;
  private InterruptRequestReg interruptRequestReg;
  
  public TransmitReg(InterruptRequestReg interruptRequestReg) {
    super(new CanWatch(),
          new Name(Name.NAME_TXDBREG),
          new FixedDisassembly(Disassembly.IOBUFFER, 8),
          new Assign(0, IOBuffer.MASK, 8));
    this.interruptRequestReg = interruptRequestReg;
  }


  public long read() {
    return 0;
  }

  public void write(long val) {
    super.write(val);
    // The register value is stored on every write, but only a write made while idle starts a
    // transmission; a write during the countdown leaves pendingValue unchanged.
    if (this.delay == 0) {
      // Recorded before the fields change, so an undo restores the idle state.
      recordTransmit();
      this.delay = TRANSMITDELAY;
      this.pendingValue = val;
      this.interruptRequestReg.clear(Interrupt.TRANSMITINT);
    }
  }

  public void update() throws IfaceError {
    if (this.delay > 0) {
      // Recorded on every tick, so each reverse step restores that tick's delay and pending value.
      recordTransmit();
      this.delay--;
      if (this.delay == 0) {
        int terminal = IOBuffer.getTerminal(this.pendingValue);
        int key = IOBuffer.getChar(this.pendingValue);
        this.pendingValue = 0;
        IfaceTable.terminal(terminal).sendKey(key);
        this.interruptRequestReg.set(Interrupt.TRANSMITINT);
      }
    }
  }

  /**
   * Records the pending transmission as it is now, so a reverse step puts it back and a step
   * forward again sends its key.
   */
  private void recordTransmit() {
    // Locals used by the anonymous class must be effectively final; these are the values that undo
    // writes back.
    final long delay = this.delay;
    final long pendingValue = this.pendingValue;
    IfaceTable.trace().recordAction(new UndoAction() {
      public void checkAccess() {}
      public void undo() {
        TransmitReg.this.delay = delay;
        TransmitReg.this.pendingValue = pendingValue;
      }
    });
  }

  public void reinit() {
    // Drops any pending transmission, so no key is sent after reinit.
    this.pendingValue = 0;
    this.delay = 0;
    super.reinit();
  }
}
