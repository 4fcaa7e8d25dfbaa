package STORAGE.CPU;

import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;
import EXECUTION.VIRTUALMEMORY.PageTable;

import FORMAT.Name;

import STORAGE.ADDRSPACE.SavPageTableBaseReg;
import STORAGE.ADDRSPACE.SavStackReg;

// class representing the registers saved for one address space

public final class AddrSpaceRegBank {

  /**
   * A usage of zero marks this address space as free: obtainASN claims only such banks, and
   * addrSpaceExists reports them as absent.
   */
  private int usage;              // meta-data for the following
  private int reinitUsage;
  private int asn;
  private SavPageTableBaseReg pageTableBaseReg;
  private SavStackReg         kernelStackPointerReg;
  private SavStackReg         userStackPointerReg;

  public int usage() {return usage;}
  public int asn() {return asn;}
  public SavPageTableBaseReg pageTableBaseReg() {return pageTableBaseReg;}
  public SavStackReg kernelStackPointerReg() {return kernelStackPointerReg;}
  public SavStackReg userStackPointerReg() {return userStackPointerReg;}

  public AddrSpaceRegBank(int index) {
    asn = index;
    usage = 0;
    reinitUsage = 0;
    pageTableBaseReg = new SavPageTableBaseReg(index);
    // 0x0700 and 0x0800 are also the bases used by CPU.getProcessorReg for the saved kernel and
    // user stack pointers of each ASN.
    kernelStackPointerReg = new SavStackReg(Name.NAME_SAVKSPREG, index);
    userStackPointerReg = new SavStackReg(Name.NAME_SAVUSPREG, index);
  } // constructor

  /**
   * This also sets the value that reinit restores, so the count survives a reinit.
   */
  public void initUsage(int usage) {
    this.usage = usage;
    reinitUsage = usage;
  } // initUsage

  public void reinit() {
    usage = reinitUsage;
    pageTableBaseReg.reinit();
    kernelStackPointerReg.reinit();
    userStackPointerReg.reinit();
  } // reinit

  public void init() {
    reinitUsage = 0;
    usage = 0;
    pageTableBaseReg.init();
    kernelStackPointerReg.init();
    userStackPointerReg.init();
  } // init

  /**
   * Fills the other bank, not this one. Its stack pointers come from the live registers (integer
   * register 30 and the special user stack pointer), not from this bank's saved copies.
   */
  public void copy(AddrSpaceRegBank other)
  throws DataException, MachineCheck {
    other.pageTableBaseReg.write(PageTable.copy(pageTableBaseReg.read()));
    other.kernelStackPointerReg.write(
      CPU.general().integerReg(Name.SP).read());
    other.userStackPointerReg.write(
      CPU.special().userStackPointerReg().read());
  } // copy

  public void incrUsage() {
    usage++;
  } // increment use of address space

  /**
   * Address space memory is deleted only when the count reaches exactly zero.
   */
  public void decrUsage() throws DataException {
    usage--;
    if (usage == 0) PageTable.deleteAddressSpace(pageTableBaseReg.read());
  } // decrement use of address space, delete memory if last usage

  public void clearWatchPoints() {
    pageTableBaseReg.assignWatchFlags(0);
    kernelStackPointerReg.assignWatchFlags(0);
    userStackPointerReg.assignWatchFlags(0);
  } // clearWatchPoints

} // class AddrSpaceRegBank
