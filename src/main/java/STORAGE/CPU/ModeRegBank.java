package STORAGE.CPU;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;
import EXECUTION.EXECUTE.Simulator;

import STORAGE.GENERAL.Register;
import STORAGE.MODE.FPCReg;
import STORAGE.MODE.FloatReg;
import STORAGE.MODE.FloatZero;
import STORAGE.MODE.IntegerReg;
import STORAGE.MODE.IntegerZero;
import STORAGE.MODE.PCReg;

// class holding the PC and bank of registers

public final class ModeRegBank {

  // integer register bank:
  //
  // reg  use                      reg  use
  //  0  result or function value   16  argument register 1
  //  1  temporary variable         17  argument register 2
  //  2  scratch register           18  argument register 3
  //  3  scratch register           19  argument register 4
  //  4  temporary variable         20  argument register 5
  //  5  temporary variable         21  argument register 6
  //  6  temporary variable         22  temporary variable
  //  7  temporary variable         23  temporary variable
  //  8  temporary variable         24  temporary variable
  //  9  saved register             25  temporary variable
  // 10  saved register             26  return address
  // 11  saved register             27  procedure value (temp var)
  // 12  saved register             28  assembler temporary
  // 13  saved register             29  global pointer
  // 14  saved register             30  stack pointer
  // 15  saved register             31  zero register

  private PCReg pcReg;
  private FPCReg fpcr;
  private Register[] integerReg;
  private Register[] floatReg;

  public PCReg pcReg()                       {return pcReg;}
  public FPCReg fpcr()                       {return fpcr;}
  /**
   * An index outside 0 to 31 raises a MachineCheck rather than an array exception.
   */
  public Register integerReg(int i)
         throws MachineCheck {
    if (i >= 0 && i < 32) return integerReg[i];
    else throw new MachineCheck();
  } // integerReg

  public Register floatReg(int i) throws MachineCheck {
    if (i >= 0 && i < 32) return floatReg[i];
    else throw new MachineCheck();
  } // floatReg

  public ModeRegBank() {
    fpcr = new FPCReg();
    integerReg = new Register[32];
    floatReg = new Register[32];
    pcReg = new PCReg();
    for (int i = 0; i < 32; i++) {
      integerReg[i] = new IntegerReg(i);
      // Colors are set only outside batch mode, so in batch runs every register keeps its default
      // color.
      if (!Simulator.batchMode()) {
        // Temporaries are 1 to 8 and 22 to 25, saved registers are 9 to 15, and arguments are 16
        // to 21, as in the table above. All other integer registers keep the default color.
        if ((  1 <= i && i <=  8) || (22 <= i && i <= 25)) {
          integerReg[i].setColorIndex(Register.TEMPCOLOR);
        }
        else
        if ( 9 <= i && i <= 15) {
          integerReg[i].setColorIndex(Register.SAVECOLOR);
        }
        else
        if (16 <= i && i <= 21) {
          integerReg[i].setColorIndex(Register.ARGCOLOR);
        }  
      } // if
    } // for
    // This replaces the IntegerReg(31) made in the loop, so register 31 always holds the zero
    // register.
    integerReg[31] = new IntegerZero();
    // This loop stops at 30 because slot 31 gets FloatZero below. The 32-entry loops in init,
    // reinit and clearWatchPoints rely on that slot being filled.
    for (int i = 0; i < 31; i++) {
      floatReg[i] = new FloatReg(i);
      if (!Simulator.batchMode()) {
        // For float registers, temporaries are 10 to 15 and 22 to 30, saved registers are 2 to 9,
        // and arguments are 16 to 21.
        if ((10 <= i && i <= 15) || (22 <= i && i <= 30)) {
          floatReg[i].setColorIndex(Register.TEMPCOLOR);
        }
        else
        if ( 2 <= i && i <= 9) {
          floatReg[i].setColorIndex(Register.SAVECOLOR);
        }
        else
        if (16 <= i && i <= 21) {
          floatReg[i].setColorIndex(Register.ARGCOLOR);
        }
      } // if
    } // for
    floatReg[31] = new FloatZero();
  } // constructor

  public void init() {
    pcReg.init();
    fpcr.init();
    for (int i = 0; i < 32; i++) integerReg[i].init();
    for (int i = 0; i < 32; i++) floatReg[i].init();
  } // init

  public void reinit() {
    pcReg.reinit();
    fpcr.reinit();
    for (int i = 0; i < 32; i++) integerReg[i].reinit();
    for (int i = 0; i < 32; i++) floatReg[i].reinit();
  } // reinit

  public void clearWatchPoints() {
    pcReg.assignWatchFlags(0);
    fpcr.assignWatchFlags(0);
    for (int i = 0; i < 32; i++) integerReg[i].assignWatchFlags(0);
    for (int i = 0; i < 32; i++) floatReg[i].assignWatchFlags(0);
  } // clearWatchPoints

  /**
   * Index 31 is skipped in both banks, because slot 31 holds the zero register.
   */
  public void storageAltered() {
    for (int i = 0; i < 31; i++) integerReg[i].storageAltered();
    for (int i = 0; i < 31; i++) floatReg[i].storageAltered();
  } // storageAltered

} // class ModeRegBank
