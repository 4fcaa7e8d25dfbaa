package EXECUTION.FILE;

import CODEFILE.AlphaCodeFile;

import DISASSEMBLY.Address;
import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.VIRTUALMEMORY.PageTable;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import USERERROR.UserError;

/**
 * Stores assembled files in memory and sets the registers a fresh start needs. Registers at
 * start: pc at the PAL entry with pal 1, palBase at the PAL code; ptbr of the ASN at its level 1
 * table; kernel gp and sp, user sp; temp 0 the kernel entry, temp 1 the user entry, temp 2 the
 * user gp.
 */
public final class Load
{
  // protections of PTE.setAccess
  private static final int CODE = 1;
  private static final int DATA = 2;
  private static final int STACK = 3;

  /**
   * PAL code and data go to physical memory at their own addresses.
   */
  public static void storePALFile(AlphaCodeFile file) throws UserError
  {
    long start = file.memoryCodeStart();
    long end = file.memoryInitStart() + file.initSize();
    for (long page = PhysicalAddress.getPage(start);
         page < PhysicalAddress.getPage(end + Address.PAGEBYTES - 1); page++)
      Physical.initPage(true, page, page, file.symbolEntryList(), PhysicalPage.PAL);
    for (long a = start; a < end; a += 8)
      Physical.setReinitMemory(true, a, file.data(a),
                               a < file.memoryConstStart() ? PhysicalPage.CODE : PhysicalPage.DATA);
    CPU.general().pcReg().setReinit(true, file.programCounter());
    CPU.special().palReg().setReinit(true, 1);
    CPU.special().palBaseReg().setReinit(true, start);
    // the PAL entry runs as if RESET had been taken, so its hw_rei brings the nesting back to 0
    CPU.special().nestReg().setReinit(true, 1);
  }

  /**
   * The kernel goes to the tables of ASN 0.
   */
  public static void storeKernelFile(AlphaCodeFile file) throws UserError, DataException
  {
    storeFile(true, 0, file, 0);
    CPU.special().kernelGlobalPointerReg().setReinit(true, file.globalPointer());
    CPU.special().kernelStackPointerReg().setReinit(true, file.memoryStackBase());
    CPU.special().tempReg(0).setReinit(true, file.programCounter());
  }

  public static void storeUserFile(boolean reinit, int asn, AlphaCodeFile file)
    throws UserError, DataException
  {
    storeFile(reinit, asn, file, 1);
    CPU.special().userStackPointerReg().setReinit(reinit, file.memoryStackBase());
    CPU.special().tempReg(1).setReinit(reinit, file.programCounter());
    CPU.special().tempReg(2).setReinit(reinit, file.globalPointer());
  }

  // flag 0 kernel, 1 user, as for PageTable.initPTE
  private static void storeFile(boolean reinit, int asn, AlphaCodeFile file, int flag)
    throws UserError, DataException
  {
    long constStart = file.memoryConstStart();
    store(reinit, asn, file, flag, CODE, file.memoryCodeStart(), constStart, PhysicalPage.CODE);
    store(reinit, asn, file, flag, CODE, constStart,
          file.memoryGlobalTableStart() + file.globalTableSize(), PhysicalPage.DATA);
    store(reinit, asn, file, flag, DATA, file.memoryInitStart(),
          file.memoryInitStart() + file.initSize(), PhysicalPage.DATA);
    // one page of stack below the stack base
    long stackBase = file.memoryStackBase();
    store(reinit, asn, file, flag, STACK, stackBase - Address.PAGEBYTES, stackBase, PhysicalPage.STACK);
  }

  // stores the quadwords from start to end in pages of the protection given,
  // entering each page in the TBs (code in the ITB and DTB, data and stack in the DTB)
  private static void store(boolean reinit, int asn, AlphaCodeFile file, int flag,
                            int protection, long start, long end, int segment)
    throws UserError, DataException
  {
    long pte = 0;
    for (long a = start; a < end; a += 8)
      {
        if (a == start || Address.getOffset(a) == 0)
          {
            pte = PageTable.initPTE(reinit, asn, a, file.symbolEntryList(), flag, protection);
            if (protection == CODE) CPU.mmu().itb().setReinit(reinit, VirtualAddress.getPage(a), pte);
            CPU.mmu().dtb().setReinit(reinit, VirtualAddress.getPage(a), pte);
          }
        Physical.setReinitMemory(reinit,
            PhysicalAddress.create(PTE.getPhysPage(pte), Address.getOffset(a)),
            segment == PhysicalPage.STACK ? 0 : file.data(a), segment);
      }
  }
}
