/*
 * Holds the simulated processor's register banks as static state: general and floating registers,
 * special, device and MMU registers, and one saved-register bank per address space. startup must
 * run before anything else, since every field stays null until it does; init and reinit only reset
 * objects that already exist. Address spaces are handed out by usage count: obtainASN claims the
 * first unused one, copyASN fills it from the running state, and decrUsageASN releases the current
 * one. getProcessorReg maps a numeric processor-register index to its register object.
 */
package STORAGE.CPU;

import ASSIGN.AssignCheck;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;

// system-wide utilities and data for CPU, 8 address spaces

public final class CPU {

  /**
   * Sets both the size of addrSpace and the valid ASNs, 0 to 7. The 0x06xx, 0x07xx and 0x08xx
   * cases in getProcessorReg list exactly eight entries each, so changing this value needs those
   * cases changed too.
   */
  public static final int MAXASN = 8;

  private static ModeRegBank general;
  private static SpecialRegBank special;
  private static DeviceRegBank device;
  private static MMURegBank mmu;
  private static AddrSpaceRegBank[] addrSpace;

  public static ModeRegBank general()    {return general;}
  public static SpecialRegBank special() {return special;}
  public static DeviceRegBank device()   {return device;}
  public static MMURegBank mmu()         {return mmu;}

  public static AddrSpaceRegBank[] addrSpace() {return addrSpace;}

  private static String string;            // for Input device
  public  static String getString()        {return string;}
  public  static void setString(String s)  {string = s;}

  /**
   * Each AddrSpaceRegBank is given its array index as its ASN, so addrSpace[i].asn() equals i.
   */
  public static void startup() {
    general = new ModeRegBank();
    special = new SpecialRegBank();
    device = new DeviceRegBank();
    mmu = new MMURegBank();
    addrSpace = new AddrSpaceRegBank[MAXASN];
    for (int i = 0; i < MAXASN; i++)
      addrSpace[i] = new AddrSpaceRegBank(i);
    string = "";
  } // startup

  /**
   * Every address space's usage is zeroed, then the current one is marked as used once, so
   * obtainASN will not hand it out. currAddrSpace reads the ASN register, so it must come after
   * special.init().
   */
  public static void init() {
    general.init();
    special.init();
    device.init();
    mmu.init();
    for (int i = 0; i < MAXASN; i++) addrSpace[i].init();
    currAddrSpace().initUsage(1);
    string = "";
  } // init

  /**
   * Each usage count goes back to the value last given by initUsage, and the registers go back to
   * their reinit values, rather than being zeroed as in init.
   */
  public static void reinit() {
    general.reinit();
    special.reinit();
    device.reinit();
    mmu.reinit();
    for (int i = 0; i < MAXASN; i++)
      if (addrSpace(i) != null) addrSpace(i).reinit();
    string = "";
  } // reinit

  /**
   * Scans from ASN 0 and claims the lowest slot with usage zero, raising its usage to 1. For
   * example, after init with ASN 0 current, the first call returns 1 and the second returns 2.
   * Once all eight are in use, it throws a DataException instead.
   */
  public static int obtainASN() throws DataException {
    for (int i = 0; i < MAXASN; i++) {
      if (addrSpace(i).usage() == 0) {
        addrSpace(i).incrUsage();
        return i;
      } // if
    } // for
    // if we get here, no available asn, so signal failure
    throw new DataException(AlphaException.D_FAULT, 6L, -1L);
  } // obtainASN

  /**
   * The new bank gets a copy of the current page table, made through PageTable.copy. Its saved
   * kernel stack pointer comes from the live integer register SP, and its saved user stack pointer
   * from the live special register. If obtainASN throws, nothing is copied.
   */
  public static int copyASN() throws DataException, MachineCheck {
    int asn = obtainASN();
    addrSpace[getASN()].copy(addrSpace[asn]);
    return asn;
  } // copyASN

  /**
   * When the count reaches zero, AddrSpaceRegBank deletes that address space's page table.
   */
  public static void decrUsageASN() throws DataException {
    addrSpace[getASN()].decrUsage();
  } // decrUsageASN

  /**
   * Checks the range and nulls before indexing, so it returns false instead of throwing for any
   * out-of-range i or before startup. A slot with usage zero also counts as absent.
   */
  public static boolean addrSpaceExists(int i) {
    if (i >= 0 && i < MAXASN
        && (addrSpace != null) && (addrSpace(i) != null)
        && (addrSpace(i).usage() != 0))
      return true;
    else return false;
  } // addrSpaceExists

  /**
   * No bounds check: an i outside 0 to 7 throws ArrayIndexOutOfBoundsException.
   */
  public static AddrSpaceRegBank addrSpace(int i) {
    return addrSpace[i];
  } // addrSpace(i)

  public static AddrSpaceRegBank currAddrSpace() {
    return addrSpace(getASN());
  } // currAddrSpace

  public static int getPAL() {
    return (int) special.palReg().read();
  } // getPAL

  /**
   * The long register value is cast to int, and the result indexes addrSpace directly in
   * currAddrSpace, copyASN and decrUsageASN.
   */
  public static int getASN() {
    return (int) special.asnReg().read();
  } // getASN

  public static int getCurrMode() {
    return (int) special.currModeReg().read();
  } // getCurrMode

  public static long getPrevPCReg() {
    return special.prevPCReg().read();
  } // getPrevPCReg

  public static long getPrevPALReg() {
    return special.prevPALReg().read();
  } // getPrevPALReg

  /**
   * Reads the live special register; the overload below reads the saved copy for ASN i.
   */
  public static long getPageTableBaseReg() {
    return special.pageTableBaseReg().read();
  } // getPageTableBaseReg

  public static long getPageTableBaseReg(int i) {
    return addrSpace(i).pageTableBaseReg().read();
  } // getPageTableBaseReg

  public static void setPageTableBaseReg(boolean reinit, int i, long value) {
    addrSpace(i).pageTableBaseReg().setReinit(reinit, value);
  } // setPageTableBaseReg

  public static long getInterruptEnableReg() {
    return device.interruptEnableReg().read();
  } // getInterruptEnableReg

  /**
   * 0x00xx selects special registers, 0x002x the MMU and 0x003x the devices. 0x01xx selects a
   * temporary register whose number is the low byte, so 0x0115 gives tempReg(21). 0x020x selects
   * the entry registers. 0x06xx, 0x07xx and 0x08xx select the saved page-table base, kernel stack
   * pointer and user stack pointer of the ASN in the low digit, so 0x0703 gives addrSpace[3]'s
   * kernel stack pointer. Any other index returns null, which callers must check.
   */
  public static AssignCheck getProcessorReg(int index) {
    switch (index) {
      case 0x0001: return special.currModeReg();
      case 0x0002: return special.asnReg();
      case 0x0003: return special.palBaseReg();
      case 0x0004: return special.prevPCReg();
      case 0x0005: return special.prevPALReg();
      case 0x0006: return special.pageTableBaseReg();
      case 0x0007: return special.kernelGlobalPointerReg();
      case 0x0008: return special.kernelStackPointerReg();
      case 0x0009: return special.userStackPointerReg();
      case 0x000A: return special.virtualAddrReg();
      case 0x000B: return special.arithSummaryReg();
      case 0x000C: return special.maskReg();
      case 0x000D: return special.dataSummaryReg();
      case 0x0020: return mmu.itb();
      case 0x0021: return mmu.dtb();
      case 0x0022: return mmu.itb().controlReg();
      case 0x0023: return mmu.dtb().controlReg();
      case 0x0024: return mmu.tlbTagReg();
      case 0x0030: return device.interruptRequestReg();
      case 0x0031: return device.interruptEnableReg();
      case 0x0032: return device.receiveReg();
      case 0x0033: return device.transmitReg();
      case 0x0034: return device.clockReg();
      case 0x0100: return special.tempReg(0);
      case 0x0101: return special.tempReg(1);
      case 0x0102: return special.tempReg(2);
      case 0x0103: return special.tempReg(3);
      case 0x0104: return special.tempReg(4);
      case 0x0105: return special.tempReg(5);
      case 0x0106: return special.tempReg(6);
      case 0x0107: return special.tempReg(7);
      case 0x0108: return special.tempReg(8);
      case 0x0109: return special.tempReg(9);
      case 0x010A: return special.tempReg(10);
      case 0x010B: return special.tempReg(11);
      case 0x010C: return special.tempReg(12);
      case 0x010D: return special.tempReg(13);
      case 0x010E: return special.tempReg(14);
      case 0x010F: return special.tempReg(15);
      case 0x0110: return special.tempReg(16);
      case 0x0111: return special.tempReg(17);
      case 0x0112: return special.tempReg(18);
      case 0x0113: return special.tempReg(19);
      case 0x0114: return special.tempReg(20);
      case 0x0115: return special.tempReg(21);
      case 0x0116: return special.tempReg(22);
      case 0x0117: return special.tempReg(23);
      case 0x0118: return special.tempReg(24);
      case 0x0119: return special.tempReg(25);
      case 0x011A: return special.tempReg(26);
      case 0x011B: return special.tempReg(27);
      case 0x011C: return special.tempReg(28);
      case 0x011D: return special.tempReg(29);
      case 0x011E: return special.tempReg(30);
      case 0x011F: return special.tempReg(31);
      case 0x0200: return special.entIntReg();
      case 0x0201: return special.entArithReg();
      case 0x0202: return special.entMMReg();
      case 0x0203: return special.entIFReg();
      case 0x0204: return special.entUnaReg();
      case 0x0205: return special.entSysReg();
      case 0x0600: return addrSpace[0].pageTableBaseReg();
      case 0x0601: return addrSpace[1].pageTableBaseReg();
      case 0x0602: return addrSpace[2].pageTableBaseReg();
      case 0x0603: return addrSpace[3].pageTableBaseReg();
      case 0x0604: return addrSpace[4].pageTableBaseReg();
      case 0x0605: return addrSpace[5].pageTableBaseReg();
      case 0x0606: return addrSpace[6].pageTableBaseReg();
      case 0x0607: return addrSpace[7].pageTableBaseReg();
      case 0x0700: return addrSpace[0].kernelStackPointerReg();
      case 0x0701: return addrSpace[1].kernelStackPointerReg();
      case 0x0702: return addrSpace[2].kernelStackPointerReg();
      case 0x0703: return addrSpace[3].kernelStackPointerReg();
      case 0x0704: return addrSpace[4].kernelStackPointerReg();
      case 0x0705: return addrSpace[5].kernelStackPointerReg();
      case 0x0706: return addrSpace[6].kernelStackPointerReg();
      case 0x0707: return addrSpace[7].kernelStackPointerReg();
      case 0x0800: return addrSpace[0].userStackPointerReg();
      case 0x0801: return addrSpace[1].userStackPointerReg();
      case 0x0802: return addrSpace[2].userStackPointerReg();
      case 0x0803: return addrSpace[3].userStackPointerReg();
      case 0x0804: return addrSpace[4].userStackPointerReg();
      case 0x0805: return addrSpace[5].userStackPointerReg();
      case 0x0806: return addrSpace[6].userStackPointerReg();
      case 0x0807: return addrSpace[7].userStackPointerReg();
      default:      return null;
    } // switch
  } // getProcessorReg

  /**
   * Zeroes the watch flags in every bank, including all eight address spaces whether or not they
   * are in use.
   */
  public static void clearWatchPoints() {
    general.clearWatchPoints();
    special.clearWatchPoints();
    device.clearWatchPoints();
    mmu.clearWatchPoints();
    for (int i = 0; i < MAXASN; i++) addrSpace(i).clearWatchPoints();
  } // clearWatchPoints

} // class CPU
