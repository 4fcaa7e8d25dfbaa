package EXECUTION.VIRTUALMEMORY;

import DISASSEMBLY.Address;
import DISASSEMBLY.CurrMode;
import DISASSEMBLY.DataSummary;
import DISASSEMBLY.PALMode;
import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;

import INTERFACE.IfaceTable;
import INTERFACE.TRACEIFACE.TraceLine;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Memory;
import STORAGE.PHYSICALMEMORY.Physical;

import WATCH.HaltSimulator;

// memory accesses of the running program
//
// Instructions are fetched at physical addresses in PAL mode and through
// the ITB otherwise; loads and stores go through the DTB in every mode,
// hw_ld and hw_st go to physical addresses. The rights are the kernel's
// in PAL mode and kernel mode, the user's in user mode.

public final class VMEM {

  /**
   * Fetches the instruction at the PC, records it in the trace line and adds the line to the
   * trace.
   */
  public static int instructionAccess(TraceLine line) throws HaltSimulator, AlphaException {
    long pc = CPU.general().pcReg().read();
    long paddr = pc;
    if (CPU.getPAL() != PALMode.PALMODE) {
      long pte = CPU.mmu().itb().readCheck(VirtualAddress.getPage(pc));
      if (pte == 0) throw new DataException(AlphaException.ITB_MISS, 0, pc);
      if ((pte & (CPU.getCurrMode() == CurrMode.KERNELMODE ? PTE.KEE : PTE.UEE)) == 0)
        throw new DataException(AlphaException.ITB_ACV, 0, pc);
      paddr = PhysicalAddress.create(PTE.getPhysPage(pte), Address.getOffset(pc));
    }
    Memory memory = Physical.memory(paddr);
    memory.execCheckAccess();
    line.setInstruction(memory, (int)memory.data().read());
    IfaceTable.trace().addTraceLine(line);
    // the fetch is recorded in the new trace line
    return memory.execLong();
  } // instructionAccess

  // physical address of vaddr through the DTB for an access of size bytes
  private static long translate(long vaddr, int size, boolean write)
      throws HaltSimulator, DataException {
    long summary = write ? DataSummary.WR : 0;
    if (vaddr % size != 0) throw new DataException(AlphaException.UNALIGN, summary, vaddr);
    long pte = CPU.mmu().dtb().readCheck(VirtualAddress.getPage(vaddr));
    if (pte == 0)
      throw new DataException(CPU.getPAL() == PALMode.PALMODE ? AlphaException.DTB_MISS_PAL
                                                : AlphaException.DTB_MISS_NATIVE, summary, vaddr);
    boolean kernel = CPU.getPAL() == PALMode.PALMODE || CPU.getCurrMode() == CurrMode.KERNELMODE;
    long right = write ? (kernel ? PTE.KWE : PTE.UWE) : (kernel ? PTE.KRE : PTE.URE);
    if ((pte & right) == 0)
      throw new DataException(AlphaException.D_FAULT, summary | DataSummary.ACV, vaddr);
    return PhysicalAddress.create(PTE.getPhysPage(pte), Address.getOffset(vaddr));
  } // translate

  /**
   * Loads size (1, 2, 4 or 8) bytes at vaddr, zero-extended.
   */
  public static long loadAccess(long vaddr, int size) throws HaltSimulator, AlphaException {
    long paddr = translate(vaddr, size, false);
    switch (size) {
      case 1:  return Physical.readByteCheck(paddr) & 0xFFL;
      case 2:  return Physical.readWordCheck(paddr) & 0xFFFFL;
      case 4:  return Physical.readLongCheck(paddr) & 0xFFFFFFFFL;
      default: return Physical.readQuadCheck(paddr);
    }
  } // loadAccess

  /**
   * Stores the low size (1, 2, 4 or 8) bytes of data at vaddr.
   */
  public static void storeAccess(long vaddr, int size, long data) throws HaltSimulator, AlphaException {
    long paddr = translate(vaddr, size, true);
    switch (size) {
      case 1:  Physical.writeByteCheck(paddr, (byte)data); break;
      case 2:  Physical.writeWordCheck(paddr, (short)data); break;
      case 4:  Physical.writeLongCheck(paddr, (int)data); break;
      default: Physical.writeQuadCheck(paddr, data);
    }
  } // storeAccess

  public static long physicalLoadAccess(long paddr) throws HaltSimulator, AlphaException {
    return Physical.readQuadCheck(paddr);
  } // physicalLoadAccess

  public static void physicalStoreAccess(long paddr, long data) throws HaltSimulator, AlphaException {
    Physical.writeQuadCheck(paddr, data);
  } // physicalStoreAccess

  /**
   * Access 0 reads a string at vaddr, ending at a zero byte or after max bytes; access 1 writes s
   * there, at most max bytes, with a zero byte after it if there is room.
   */
  public static String stringAccess(int access, long vaddr, long max, String s)
      throws HaltSimulator, AlphaException {
    if (access == 0) {
      StringBuilder result = new StringBuilder();
      for (long i = 0; i < max; i++) {
        char c = (char)loadAccess(vaddr + i, 1);
        if (c == 0) break;
        result.append(c);
      }
      return result.toString();
    }
    int i = 0;
    for (; i < max && i < s.length(); i++) storeAccess(vaddr + i, 1, s.charAt(i));
    if (i < max) storeAccess(vaddr + i, 1, 0);
    return s;
  } // stringAccess

} // class VMEM
