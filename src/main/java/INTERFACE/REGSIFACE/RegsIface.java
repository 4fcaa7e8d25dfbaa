/*
 * Builds the "Registers" interface as one ordered list of rows, all added in the constructor.
 * Group headings are TextLine items. The rows under them are the register objects returned by
 * CPU.general(), CPU.special(), CPU.device(), CPU.mmu() and CPU.addrSpace(). Calls to addRow with
 * no argument come between groups. The class has no fields and no other methods, so the row order
 * is set once, when the object is built.
 */
package INTERFACE.REGSIFACE;

import DISPLAY.Iface;
import DISPLAY.TextLine;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import STORAGE.CPU.AddrSpaceRegBank;
import STORAGE.CPU.CPU;
import STORAGE.MMU.TLB;

// Interface implementation to view processor register state.
public final class RegsIface extends Iface {

  // Constructor.
  public RegsIface() {
    super(
      CURRENTREGISTERS, // Interface index.
      "Registers");   // Interface name.

    addRow(
      new TextLine("General Registers"));
    addRow(
      new TextLine("Program Counter"));
    addRow(
      CPU.general().pcReg());
    // If either accessor throws MachineCheck, the empty catch stops both loops at that point. Rows
    // already added stay, and construction goes on with the floating point control register.
    try {
      addRow(
        new TextLine("Integer Registers"));
      // Indices 0 to 30 give 31 integer rows, and the float loop below gives 31 more.
      for (int i = 0; i < 31; i += 1) {
        addRow(
          CPU.general().integerReg(i));
      }
      addRow(
        new TextLine("Float Registers"));
      for (int i = 0; i < 31; i += 1) {
        addRow(
          CPU.general().floatReg(i));
      }
    }
    catch (MachineCheck m) {
    }
    addRow(
      new TextLine("Floating Point Control Register"));
    addRow(
      CPU.general().fpcr());
    addRow();
    addRow(
      new TextLine("Special Registers"));
    addRow(
      CPU.special().palReg());
    addRow(
      CPU.special().currModeReg());
    addRow(
      CPU.special().asnReg());
    addRow(
      CPU.special().palBaseReg());
    addRow(
      CPU.special().prevPCReg());
    addRow(
      CPU.special().prevPALReg());
    addRow(
      CPU.special().pageTableBaseReg());
    addRow(
      CPU.special().kernelGlobalPointerReg());
    addRow(
      CPU.special().kernelStackPointerReg());
    addRow(
      CPU.special().userStackPointerReg());
    addRow(
      CPU.special().entIntReg());
    addRow(
      CPU.special().entArithReg());
    addRow(
      CPU.special().entMMReg());
    addRow(
      CPU.special().entIFReg());
    addRow(
      CPU.special().entUnaReg());
    addRow(
      CPU.special().entSysReg());
    addRow(
      CPU.special().arithSummaryReg());
    addRow(
      CPU.special().maskReg());
    addRow(
      CPU.special().dataSummaryReg());
    addRow(
      CPU.special().virtualAddrReg());
    addRow(
      CPU.special().nestReg());
    addRow();
    addRow(
      new TextLine("Device Registers"));
    addRow(
      CPU.device().interruptRequestReg());
    addRow(
      CPU.device().interruptEnableReg());
    addRow(
      CPU.device().receiveReg());
    addRow(
      CPU.device().transmitReg());
    addRow(
      CPU.device().clockReg());
    addRow();
    // The TLB tag register comes before both translation buffer sections and has no heading of its
    // own.
    addRow(
      CPU.mmu().tlbTagReg());
    addRow(
      new TextLine("Instruction Translation Buffer"));
    addRow(
      CPU.mmu().itb().mruReg());
    // Each entry adds two rows, the virtual page and then the PTE. With TLB.MAXTLB of 8, for
    // example, this loop adds 16 rows after the MRU row.
    for (int i = 0; i < TLB.MAXTLB; i += 1) {
      addRow(
        CPU.mmu().itb().virtualPageReg(i));
      addRow(
        CPU.mmu().itb().pteReg(i));
    }
    addRow();
    addRow(
      new TextLine("Data Translation Buffer"));
    addRow(
      CPU.mmu().dtb().mruReg());
    for (int i = 0; i < TLB.MAXTLB; i += 1) {
      addRow(
        CPU.mmu().dtb().virtualPageReg(i));
      addRow(
        CPU.mmu().dtb().pteReg(i));
    }
    addRow();
    addRow(
      new TextLine("PAL Temporary Registers"));
    // 32 temporaries, indices 0 to 31, one more than the general register loops above.
    for (int i = 0; i < 32; i += 1) {
      addRow(
        CPU.special().tempReg(i));
    }
    addRow();
    addRow(
      new TextLine("Control Block"));
    // Each address space number from 0 to CPU.MAXASN-1 adds three rows: page table base, kernel
    // stack pointer, user stack pointer.
    for (int i = 0; i < CPU.MAXASN; i += 1) {
      AddrSpaceRegBank addrSpaceRegBank = CPU.addrSpace(i);
      addRow(
        addrSpaceRegBank.pageTableBaseReg());
      addRow(
        addrSpaceRegBank.kernelStackPointerReg());
      addRow(
        addrSpaceRegBank.userStackPointerReg());
    }
  } // RegsIface()

} // end RegsIface
