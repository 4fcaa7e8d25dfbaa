package EXECUTION.VIRTUALMEMORY;

import CODEFILE.SymbolEntryList;

import DISASSEMBLY.Address;
import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.DataException;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import java.util.Vector;

// the page tables of the address spaces
//
// A page table base register holds the physical address of a level 1
// table page. Page1, Page2 and Page3 of a virtual address index the
// quadword entries of the level 1, 2 and 3 tables. An entry of a level 1
// or 2 table is VALID with the physical page of the next table; an entry
// of a level 3 table is the PTE of the page. A base of 0 means no tables.

public final class PageTable {

  /**
   * Gives the PTE of the page holding vaddr in the tables of asn, making the page (mode 2 kernel
   * for flag 0, 1 user for flag 1) and any table pages on the way when there is none.
   */
  public static long initPTE(boolean reinit, int asn, long vaddr,
                             SymbolEntryList symbolEntryList, int flag, int protection)
      throws DataException {
    long table = CPU.getPageTableBaseReg(asn);
    if (table == 0) {
      table = PhysicalAddress.create(Physical.initPageTablePage(reinit), 0);
      CPU.setPageTableBaseReg(reinit, asn, table);
    }
    table = nextTable(reinit, table + 8 * VirtualAddress.getPage1(vaddr));
    table = nextTable(reinit, table + 8 * VirtualAddress.getPage2(vaddr));
    long entry = table + 8 * VirtualAddress.getPage3(vaddr);
    long pte = Physical.readQuadUninit(entry);
    if ((pte & PTE.VALID) == 0) {
      // the page mode and the address space of PTE.setAccess: 2 kernel, 1 user
      int as = 2 - flag;
      long page = Physical.initVirtualPage(reinit, VirtualAddress.getPage(vaddr),
                                           symbolEntryList, as);
      // kernel code and data keep ASM, so they are shared by all address spaces
      pte = PTE.setAccess(PTE.setPhysPage(PTE.ASM, page), as, protection);
      setEntry(reinit, entry, pte);
    }
    return pte;
  } // initPTE

  // physical address of the table the entry points to, made if there is none
  private static long nextTable(boolean reinit, long entry) throws DataException {
    long pte = Physical.readQuadUninit(entry);
    if ((pte & PTE.VALID) == 0) {
      pte = PTE.setPhysPage(PTE.VALID, Physical.initPageTablePage(reinit));
      setEntry(reinit, entry, pte);
    }
    return PhysicalAddress.create(PTE.getPhysPage(pte), 0);
  } // nextTable

  // the entry is made as 0 first, so Reinitialise clears an entry set after loading
  private static void setEntry(boolean reinit, long entry, long pte) {
    Physical.setReinitMemory(reinit, entry, 0, PhysicalPage.PTENTRY);
    Physical.setReinitMemory(reinit, entry, pte, PhysicalPage.PTENTRY);
  } // setEntry

  /**
   * Physical addresses of the valid level 3 entries of the tables at ptbr, in virtual address
   * order.
   */
  public static Vector<Long> entries(long ptbr) {
    Vector<Long> entries = new Vector<Long>();
    if (ptbr != 0) entries(ptbr, 1, entries);
    return entries;
  } // entries

  private static void entries(long table, int level, Vector<Long> entries) {
    for (int i = 0; i < Address.PAGEQUADS; i++) {
      long pte = Physical.readQuadUninit(table + 8 * i);
      if ((pte & PTE.VALID) == 0) continue;
      if (level < 3)
        entries(PhysicalAddress.create(PTE.getPhysPage(pte), 0), level + 1, entries);
      else entries.addElement(table + 8 * i);
    }
  } // entries

  /**
   * Frees the user pages of the tables at ptbr and clears their entries.
   */
  public static void deleteUser(long ptbr) throws DataException {
    for (long entry : entries(ptbr)) {
      long page = PTE.getPhysPage(Physical.readQuadUninit(entry));
      if (Physical.physicalPage(page).mode() == PhysicalPage.USER) {
        Physical.decrUsage(page);
        setEntry(false, entry, 0);
      }
    }
  } // deleteUser

  /**
   * Frees every page of the address space at ptbr, its table pages included.
   */
  public static void deleteAddressSpace(long ptbr) throws DataException {
    if (ptbr != 0) delete(ptbr, 1);
  } // deleteAddressSpace

  private static void delete(long table, int level) throws DataException {
    for (int i = 0; i < Address.PAGEQUADS; i++) {
      long pte = Physical.readQuadUninit(table + 8 * i);
      if ((pte & PTE.VALID) == 0) continue;
      if (level < 3) delete(PhysicalAddress.create(PTE.getPhysPage(pte), 0), level + 1);
      else Physical.decrUsage(PTE.getPhysPage(pte));
    }
    Physical.decrUsage(PhysicalAddress.getPage(table));
  } // delete

  /**
   * Gives the base of new tables for FORK: pages with ASM are shared by incrementing their usage,
   * the others (user pages and the kernel stack) are copied.
   */
  public static long copy(long ptbr) throws DataException {
    return copy(ptbr, 1);
  } // copy

  private static long copy(long table, int level) throws DataException {
    long newTable = PhysicalAddress.create(Physical.initPageTablePage(false), 0);
    for (int i = 0; i < Address.PAGEQUADS; i++) {
      long pte = Physical.readQuadUninit(table + 8 * i);
      if ((pte & PTE.VALID) == 0) continue;
      long page = PTE.getPhysPage(pte);
      if (level < 3)
        page = PhysicalAddress.getPage(copy(PhysicalAddress.create(page, 0), level + 1));
      else if ((pte & PTE.ASM) != 0) Physical.incrUsage(page);
      else page = Physical.copy(page);
      setEntry(false, newTable + 8 * i, PTE.setPhysPage(pte, page));
    }
    return newTable;
  } // copy

  /**
   * Symbols of the page holding vaddr in the current address space, null if it has none.
   */
  public static SymbolEntryList symbolEntryList(long vaddr) {
    long ptbr = CPU.getPageTableBaseReg();
    if (ptbr == 0) return null;
    long pte = PTE.setPhysPage(PTE.VALID, PhysicalAddress.getPage(ptbr));
    // Page1, Page2 and Page3 start at bits 33, 23 and 13
    for (int start = 33; start >= 13 && (pte & PTE.VALID) != 0; start -= 10)
      pte = Physical.readQuadUninit(
          PhysicalAddress.create(PTE.getPhysPage(pte), 8 * ((vaddr >>> start) & 0x3FF)));
    if ((pte & PTE.VALID) == 0) return null;
    return Physical.symbolEntryList(PhysicalAddress.create(PTE.getPhysPage(pte), 0));
  } // symbolEntryList

} // class PageTable
