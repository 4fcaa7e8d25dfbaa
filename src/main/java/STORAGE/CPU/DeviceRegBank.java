package STORAGE.CPU;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.Interrupt;

import FORMAT.Name;

import STORAGE.DEVICE.ClockReg;
import STORAGE.DEVICE.InterruptRequestReg;
import STORAGE.DEVICE.ReceiveReg;
import STORAGE.DEVICE.TransmitReg;
import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

// class holding the device registers and the interrupt registers they share

public final class DeviceRegBank {

  private InterruptRequestReg interruptRequestReg;
  private Register interruptEnableReg;
  private ReceiveReg receiveReg;
  private TransmitReg transmitReg;
  private ClockReg clockReg;

  public InterruptRequestReg interruptRequestReg() {return interruptRequestReg;}
  public Register interruptEnableReg()             {return interruptEnableReg;}
  public ReceiveReg receiveReg()                   {return receiveReg;}
  public TransmitReg transmitReg()                 {return transmitReg;}
  public ClockReg clockReg()                       {return clockReg;}

  /**
   * The devices set and clear their bits of the one request register; an interrupt is taken when a
   * request bit is also set in the enable register.
   */
  public DeviceRegBank() {
    interruptRequestReg = new InterruptRequestReg();
    interruptEnableReg = new Register(new CanWatch(), new Name(Name.NAME_INTERRUPTENABLE),
                                      new FixedDisassembly(Disassembly.INTERRUPT, 8),
                                      new Assign(0, Interrupt.MASK, 8));
    receiveReg = new ReceiveReg(interruptRequestReg);
    transmitReg = new TransmitReg(interruptRequestReg);
    clockReg = new ClockReg(interruptRequestReg);
  } // constructor

  public void init() {
    interruptRequestReg.init();
    interruptEnableReg.init();
    receiveReg.init();
    transmitReg.init();
    clockReg.init();
  } // init

  public void reinit() {
    interruptRequestReg.reinit();
    interruptEnableReg.reinit();
    receiveReg.reinit();
    transmitReg.reinit();
    clockReg.reinit();
  } // reinit

  public void clearWatchPoints() {
    interruptRequestReg.assignWatchFlags(0);
    interruptEnableReg.assignWatchFlags(0);
    receiveReg.assignWatchFlags(0);
    transmitReg.assignWatchFlags(0);
    clockReg.assignWatchFlags(0);
  } // clearWatchPoints

} // class DeviceRegBank
