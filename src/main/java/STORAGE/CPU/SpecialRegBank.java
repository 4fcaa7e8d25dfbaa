/*
 * Builds and owns the processor's special registers: PAL and mode state, address-space and
 * page-table registers, stack and global pointers, summary registers, 32 temporaries and six
 * entry-point registers. Each register is created once in the constructor and handed out through
 * the getters, so every caller shares the same objects. The non-temporary registers are also
 * gathered into one array, so init, reinit and clearWatchPoints each walk that array and then the
 * temporaries in a second loop. A register added as a field but left out of that array would be
 * skipped by all three.
 */
package STORAGE.CPU;

import ASSIGN.Assign;

import DISASSEMBLY.ArithSummary;
import DISASSEMBLY.CurrMode;
import DISASSEMBLY.DataSummary;
import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.PALMode;

import FORMAT.Name;

import STORAGE.GENERAL.Register;
import STORAGE.SPECIAL.EntryReg;
import STORAGE.SPECIAL.GlobalPointerReg;
import STORAGE.SPECIAL.MaskReg;
import STORAGE.SPECIAL.PrevPCReg;
import STORAGE.SPECIAL.StackReg;
import STORAGE.SPECIAL.TempReg;

import WATCH.CanWatch;

// class holding the processor state, PAL temporaries and kernel entry points

public final class SpecialRegBank {

  /**
   * Count of temporaries: tempReg(i) accepts i from 0 to 31, and any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int MAXTEMP = 32;

  private Register palReg;
  private Register currModeReg;
  private Register asnReg;
  private Register palBaseReg;
  private PrevPCReg prevPCReg;
  private Register prevPALReg;
  private Register pageTableBaseReg;
  private GlobalPointerReg kernelGlobalPointerReg;
  private StackReg kernelStackPointerReg;
  private StackReg userStackPointerReg;
  private Register virtualAddrReg;
  private Register arithSummaryReg;
  private MaskReg maskReg;
  private Register dataSummaryReg;
  private Register nestReg;
  private TempReg[] tempReg;
  private EntryReg entIntReg;
  private EntryReg entArithReg;
  private EntryReg entMMReg;
  private EntryReg entIFReg;
  private EntryReg entUnaReg;
  private EntryReg entSysReg;
  private Register[] registers;     // all of the above but the temps

  public Register palReg()                         {return palReg;}
  public Register currModeReg()                    {return currModeReg;}
  public Register asnReg()                         {return asnReg;}
  public Register palBaseReg()                     {return palBaseReg;}
  public PrevPCReg prevPCReg()                     {return prevPCReg;}
  public Register prevPALReg()                     {return prevPALReg;}
  public Register pageTableBaseReg()               {return pageTableBaseReg;}
  public GlobalPointerReg kernelGlobalPointerReg() {return kernelGlobalPointerReg;}
  public StackReg kernelStackPointerReg()          {return kernelStackPointerReg;}
  public StackReg userStackPointerReg()            {return userStackPointerReg;}
  public Register virtualAddrReg()                 {return virtualAddrReg;}
  public Register arithSummaryReg()                {return arithSummaryReg;}
  public MaskReg maskReg()                         {return maskReg;}
  public Register dataSummaryReg()                 {return dataSummaryReg;}
  public Register nestReg()                        {return nestReg;}
  public TempReg tempReg(int i)                    {return tempReg[i];}
  public EntryReg entIntReg()                      {return entIntReg;}
  public EntryReg entArithReg()                    {return entArithReg;}
  public EntryReg entMMReg()                       {return entMMReg;}
  public EntryReg entIFReg()                       {return entIFReg;}
  public EntryReg entUnaReg()                      {return entUnaReg;}
  public EntryReg entSysReg()                      {return entSysReg;}

  /**
   * The processor starts in PAL mode and kernel mode.
   */
  public SpecialRegBank() {
    // The first Assign argument is the starting value and the second is the mask of bits a write
    // keeps. So palReg starts at 1 while every other plain register built here starts at 0.
    palReg = new Register(new CanWatch(), new Name(Name.NAME_PALREG),
                          new FixedDisassembly(Disassembly.PALMODE, 8),
                          new Assign(1, PALMode.MASK, 8));
    currModeReg = new Register(new CanWatch(), new Name(Name.NAME_CURRMODEREG),
                               new FixedDisassembly(Disassembly.CURRMODE, 8),
                               new Assign(0, CurrMode.MASK, 8));
    asnReg = new Register(new CanWatch(), new Name(Name.NAME_ASNREG),
                          new Disassembly(Disassembly.HEX, 8),
                          new Assign(0, Register.MASK, 8));
    palBaseReg = new Register(new CanWatch(), new Name(Name.NAME_PALBASEREG),
                              new Disassembly(Disassembly.HEX, 8),
                              new Assign(0, Register.MASK, 8));
    prevPCReg = new PrevPCReg();
    // Starts at 0 even though palReg starts at 1, so the two do not agree until something copies
    // one into the other.
    prevPALReg = new Register(new CanWatch(), new Name(Name.NAME_PREVPALREG),
                              new FixedDisassembly(Disassembly.PALMODE, 8),
                              new Assign(0, PALMode.MASK, 8));
    pageTableBaseReg = new Register(new CanWatch(), new Name(Name.NAME_PAGETABLEBASEREG),
                                    new Disassembly(Disassembly.HEX, 8),
                                    new Assign(0, Register.MASK, 8));
    kernelGlobalPointerReg = new GlobalPointerReg();
    kernelStackPointerReg = new StackReg(Name.NAME_KSPREG);
    userStackPointerReg = new StackReg(Name.NAME_USPREG);
    virtualAddrReg = new Register(new CanWatch(), new Name(Name.NAME_VAREG),
                                  new Disassembly(Disassembly.VIRTUALADDRESS, 8),
                                  new Assign(0, Register.MASK, 8));
    arithSummaryReg = new Register(new CanWatch(), new Name(Name.NAME_ARITHSUMMARYREG),
                                   new FixedDisassembly(Disassembly.ARITHSUMMARY, 8),
                                   new Assign(0, ArithSummary.MASK, 8));
    maskReg = new MaskReg();
    dataSummaryReg = new Register(new CanWatch(), new Name(Name.NAME_DATASUMMARYREG),
                                  new FixedDisassembly(Disassembly.DATASUMMARY, 8),
                                  new Assign(0, DataSummary.MASK, 8));
    // The only register here shown in decimal; the others use hex, virtual-address or fixed field
    // disassembly.
    nestReg = new Register(new CanWatch(), new Name(Name.NAME_NESTREG),
                           new Disassembly(Disassembly.DEC, 8),
                           new Assign(0, Register.MASK, 8));
    // Each temporary gets its own index, 0 to 31, when it is built.
    tempReg = new TempReg[MAXTEMP];
    for (int i = 0; i < MAXTEMP; i++)
      tempReg[i] = new TempReg(i);
    entIntReg = new EntryReg(Name.ENT_INTREG);
    entArithReg = new EntryReg(Name.ENT_ARITHREG);
    entMMReg = new EntryReg(Name.ENT_MMREG);
    entIFReg = new EntryReg(Name.ENT_IFREG);
    entUnaReg = new EntryReg(Name.ENT_UNAREG);
    entSysReg = new EntryReg(Name.ENT_SYSREG);
    // The subclasses (PrevPCReg, StackReg, EntryReg and the rest) sit here typed as Register, so
    // their own overrides still run in the loops. The temporaries stay out and have their own
    // loops.
    registers = new Register[] {
      palReg, currModeReg, asnReg, palBaseReg, prevPCReg, prevPALReg, pageTableBaseReg,
      kernelGlobalPointerReg, kernelStackPointerReg, userStackPointerReg, virtualAddrReg,
      arithSummaryReg, maskReg, dataSummaryReg, nestReg,
      entIntReg, entArithReg, entMMReg, entIFReg, entUnaReg, entSysReg};
  } // constructor

  /**
   * init and reinit make the same walk, registers first and then temporaries in index order, and
   * differ only in which Register method they call.
   */
  public void init() {
    for (Register r : registers) r.init();
    for (int i = 0; i < MAXTEMP; i++) tempReg[i].init();
  } // init

  public void reinit() {
    for (Register r : registers) r.reinit();
    for (int i = 0; i < MAXTEMP; i++) tempReg[i].reinit();
  } // reinit

  /**
   * Assigning 0 overwrites the whole flag set rather than clearing chosen bits, so every watch on
   * these registers is dropped.
   */
  public void clearWatchPoints() {
    for (Register r : registers) r.assignWatchFlags(0);
    for (int i = 0; i < MAXTEMP; i++) tempReg[i].assignWatchFlags(0);
  } // clearWatchPoints

} // class SpecialRegBank
