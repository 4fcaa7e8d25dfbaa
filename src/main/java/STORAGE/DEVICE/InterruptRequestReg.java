package STORAGE.DEVICE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.Interrupt;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

/**
 * Pending interrupt bits, set and cleared by the devices: 2 receive, 4 transmit, 16 clock. The
 * transmit bit means "transmitter ready", so it is set at start and after a reinit.
 */
public final class InterruptRequestReg extends Register {

  public InterruptRequestReg() {
    super(new CanWatch(),
          new Name(Name.NAME_INTERRUPTREQUEST),
          new FixedDisassembly(Disassembly.INTERRUPT, 8),
          new Assign(Interrupt.TRANSMITINT, Interrupt.MASK, 8));
  }
}
