/*
 * Tests how Load maps assembled PAL, kernel and user programs into virtual memory. It also checks
 * the page rights and start registers Load sets, the exceptions that misses, rights and alignment
 * raise, and page usage counts across FORK, EXIT and EXEC. startup assembles three small files
 * once in a temporary directory. load resets the CPU and memory before each test, stores the three
 * files and points the page-table base at ASN 0's table. pte and usage read entries with
 * PageTable.initPTE.
 */
package EXECUTION.VIRTUALMEMORY;

import static org.junit.jupiter.api.Assertions.*;

import ASSEMBLER.PARSER.AssembleCodeFile;

import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.FILE.Load;

import INTERFACE.IfaceTable;
import INTERFACE.MEMORYIFACE.VirtualMemoryIface;
import INTERFACE.TRACEIFACE.TraceLine;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VirtualMemoryTest {

  /**
   * Virtual addresses where Load places kernel code, kernel data, user code and user data;
   * tempReg(0) and tempReg(1) start at the code addresses.
   */
  static final long KCODE = 0x2000000L, KDATA = 0x2800000L, UCODE = 0x800000L, UDATA = 0x1000000L;

  /**
   * Assembled once in startup and loaded again before each test.
   */
  static AssembleCodeFile pal, kernel, user;

  /**
   * Writes text to name in dir and assembles it with the kind number passed: 3 for PAL, 2 for
   * kernel, 1 for user.
   */
  static AssembleCodeFile assemble(Path dir, String name, int type, String text) throws Throwable {
    File f = dir.resolve(name).toFile();
    Files.writeString(f.toPath(), text);
    return new AssembleCodeFile(f, type);
  }

  @BeforeAll
  static void startup(@TempDir Path dir) throws Throwable {
    CPU.startup();
    IfaceTable.startup();
    // every exception vector entry points at 0x40, the PAL entry
    pal = assemble(dir, "t.pal.s", 3, "entry reset; code {"
        + " long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40;"
        + " long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40; long 0x40;"
        + " reset: quad 0; } code");
    kernel = assemble(dir, "t.kernel.s", 2,
        "entry kmain; code { kmain: quad 0x1111; } code data { kd: quad 0x2222; } data");
    // asciiz "ok" follows the quad, so the data section ends partway through its second quadword.
    user = assemble(dir, "t.user.s", 1,
        "entry umain; code { umain: quad 0x3333; } code data { ud: quad 0x4444; asciiz \"ok\"; } data");
  }

  @BeforeEach
  void load() throws Throwable {
    // Reloaded before each test because tests change registers, TLB state and page usage.
    CPU.init();
    Physical.init();
    Load.storePALFile(pal);
    Load.storeKernelFile(kernel);
    Load.storeUserFile(true, 0, user);
    // pte reads through ASN 0's table, and usage restores the base to this table after each
    // lookup.
    CPU.special().pageTableBaseReg().setReinit(true, CPU.getPageTableBaseReg(0));
  }

  /**
   * Callers mask off PTE.PPAGE to compare the rights bits, and use getPhysPage for the page.
   */
  static long pte(long vaddr) throws Throwable {
    // initPTE gives the PTE already there without making a page
    return PageTable.initPTE(false, 0, vaddr, null, 0, 2);
  }

  /**
   * The page-table base register is switched to asn's table around the lookup and then restored to
   * ASN 0's. The result is the use count of that entry's physical page.
   */
  static long usage(long vaddr, int asn) throws Throwable {
    CPU.special().pageTableBaseReg().write(CPU.getPageTableBaseReg(asn));
    long pte = PageTable.initPTE(false, asn, vaddr, null, 0, 2);
    CPU.special().pageTableBaseReg().write(CPU.getPageTableBaseReg(0));
    return Physical.usage(PTE.getPhysPage(pte));
  }

  // Load puts each section in a page with the rights of its kind, sets the start registers, and
  // Reinitialise brings back what a program changed.
  @Test
  void loadMapsPagesAndSetsRegisters() throws Throwable {
    // The 16 vector longwords fill 64 bytes, so reset, the entry label, is at 0x40, and the
    // program starts there in PAL mode.
    assertEquals(0x40L, CPU.general().pcReg().read());
    assertEquals(1L, CPU.getPAL());
    assertEquals(0L, CPU.special().palBaseReg().read());
    assertEquals(KCODE, CPU.special().tempReg(0).read());
    assertEquals(UCODE, CPU.special().tempReg(1).read());
    assertEquals(0x3800000L, CPU.special().kernelStackPointerReg().read());
    assertEquals(0x2000000L, CPU.special().userStackPointerReg().read());

    // 0x3800000 - 8 is the top quadword below the kernel stack pointer, inside the stack's page.
    long kcode = pte(KCODE), kdata = pte(KDATA), kstack = pte(0x3800000L - 8);
    long ucode = pte(UCODE), udata = pte(UDATA);
    // Only the kernel code and data entries carry ASM. User code adds user read and execute to
    // kernel read, and user data is writable from both modes.
    assertEquals(PTE.VALID | PTE.KRE | PTE.KEE | PTE.ASM, kcode & ~PTE.PPAGE);
    assertEquals(PTE.VALID | PTE.KRE | PTE.KWE | PTE.ASM, kdata & ~PTE.PPAGE);
    assertEquals(PTE.VALID | PTE.KRE | PTE.KWE, kstack & ~PTE.PPAGE);
    assertEquals(PTE.VALID | PTE.KRE | PTE.URE | PTE.UEE, ucode & ~PTE.PPAGE);
    assertEquals(PTE.VALID | PTE.KRE | PTE.URE | PTE.KWE | PTE.UWE, udata & ~PTE.PPAGE);
    assertEquals(0x1111L, Physical.readQuadUninit(PhysicalAddress.create(PTE.getPhysPage(kcode), 0)));
    assertEquals(0x4444L, Physical.readQuadUninit(PhysicalAddress.create(PTE.getPhysPage(udata), 0)));
    // a data section that ends inside a quadword is loaded whole
    assertEquals(0x6B6FL, Physical.readQuadUninit(PhysicalAddress.create(PTE.getPhysPage(udata), 8)));
    // a table entry that was never set reads as 0, not VALID, for the PAL code's hw_ld
    assertEquals(0L, VMEM.physicalLoadAccess(CPU.getPageTableBaseReg(0) + 8 * 1023));
    // Physical address 0 holds the first vector longword.
    assertEquals(0x40L, Physical.readLongUninit(0));
    // the pane lists the user code, data and stack pages, with the file's labels
    VirtualMemoryIface pane = new VirtualMemoryIface(4, 0, 1);
    assertEquals("User 0 Memory", pane.title());
    StringBuilder text = new StringBuilder();
    for (int row = 0; row < pane.getMaxRow(); row++) text.append(pane.getText(row)).append('\n');
    // Each listed page has one Physical Address heading, so three pages give three occurrences.
    assertEquals(3, text.toString().split("Physical Address").length - 1);
    assertTrue(text.toString().contains("umain:"));

    // user mode stores through the DTB entry Load made
    CPU.special().palReg().write(0);
    // PAL mode off and current mode 1 let the store use the user rights of the data page.
    CPU.special().currModeReg().write(1);
    VMEM.storeAccess(UDATA + 2, 2, 0xBEEF);
    // Storing 0xBEEF into bytes 2 and 3 leaves 0x4444 in bytes 0 and 1.
    assertEquals(0xBEEF4444L, VMEM.loadAccess(UDATA, 8));
    // The page keeps the assembled file's own symbol list, the same object rather than an equal
    // one.
    assertSame(user.symbolEntryList(), PageTable.symbolEntryList(UCODE));
    // Reinitialise undoes both the store and the change out of PAL mode.
    CPU.reinit();
    Physical.reinit();
    assertEquals(0x4444L, VMEM.loadAccess(UDATA, 8));
    assertEquals(1L, CPU.getPAL());
  }

  // Misses, rights and alignment raise their exceptions with the address for virtAddr.
  @Test
  void accessesRaiseTheirExceptions() throws Throwable {
    CPU.special().palReg().write(0);
    CPU.special().currModeReg().write(1);
    CPU.general().pcReg().write(UCODE);
    // The fetch returns the low longword of umain's quad, 0x3333.
    assertEquals(0x3333, VMEM.instructionAccess(new TraceLine()));
    CPU.special().currModeReg().write(0);
    // In mode 0 the fetch fails because the user code entry lacks KEE.
    assertEquals("ITB_ACV", fault(() -> VMEM.instructionAccess(new TraceLine())).exceptionName());
    CPU.special().currModeReg().write(1);
    // User code has no UWE and kernel data has no URE, so both accesses are data faults; UDATA + 4
    // is not aligned for 8 bytes.
    assertEquals("D_FAULT", fault(() -> VMEM.storeAccess(UCODE, 8, 0)).exceptionName());
    assertEquals("D_FAULT", fault(() -> VMEM.loadAccess(KDATA, 8)).exceptionName());
    assertEquals("UNALIGN", fault(() -> VMEM.loadAccess(UDATA + 4, 8)).exceptionName());

    // Once both TLB control registers are 0, the entries Load made no longer serve, so the
    // accesses below miss.
    CPU.mmu().itb().controlReg().write(0);
    CPU.mmu().dtb().controlReg().write(0);
    AlphaException e = fault(() -> VMEM.loadAccess(UDATA + 8, 1));
    assertEquals("DTB_MISS_NATIVE", e.exceptionName());
    // causeException records the address and dispatches through the vector to 0x40 in PAL mode,
    // where the next miss is DTB_MISS_PAL.
    e.causeException();
    assertEquals(UDATA + 8, CPU.special().virtualAddrReg().read());
    // the exception entered PAL mode at the PAL entry
    assertEquals(0x40L, CPU.general().pcReg().read());
    assertEquals("DTB_MISS_PAL", fault(() -> VMEM.loadAccess(UDATA, 8)).exceptionName());
    CPU.special().palReg().write(0);
    CPU.general().pcReg().write(UCODE);
    e = fault(() -> VMEM.instructionAccess(new TraceLine()));
    assertEquals("ITB_MISS", e.exceptionName());
    e.causeException();
    assertEquals(UCODE, CPU.special().virtualAddrReg().read());

    // once the DTB is filled the load succeeds
    CPU.special().palReg().write(0);
    // The DTB index is the virtual page number, UDATA >> 13.
    CPU.mmu().dtb().write(UDATA >> 13, pte(UDATA));
    assertEquals(0x4444L, VMEM.loadAccess(UDATA, 8));
  }

  interface Access { void run() throws Throwable; }

  /**
   * Returns the AlphaException the access throws; fail always throws, and its generic return type
   * lets it stand as the return value.
   */
  static AlphaException fault(Access access) throws Throwable {
    try {
      access.run();
    } catch (AlphaException e) {
      return e;
    }
    return fail("no exception");
  }

  // FORK shares the kernel's code and data, copies user pages and the kernel stack; EXIT frees
  // what the space holds; EXEC's deleteUser frees the user pages only.
  @Test
  void forkExitAndExecChangeUsage() throws Throwable {
    // copyASN makes a second address space numbered 1, and the shared kernel code and data pages
    // count both spaces.
    int asn = CPU.copyASN();
    assertEquals(1, asn);
    assertEquals(2, usage(KCODE, 1));
    assertEquals(2, usage(KDATA, 0));
    assertEquals(1, usage(UDATA, 1));
    // ASN 1 gets its own user data page and its own page at 0x37FE000, which holds the top of the
    // kernel stack.
    assertNotEquals(PTE.getPhysPage(pte(UDATA)), PTE.getPhysPage(PageTable.initPTE(false, 1, UDATA, null, 1, 2)));
    assertNotEquals(PTE.getPhysPage(pte(0x37FE000L)), PTE.getPhysPage(PageTable.initPTE(false, 1, 0x37FE000L, null, 0, 3)));
    long udata1 = PTE.getPhysPage(PageTable.initPTE(false, 1, UDATA, null, 1, 2));
    long table1 = CPU.getPageTableBaseReg(1);

    // decrUsageASN works on the ASN in asnReg, so asnReg is set to 1 for the call and back to 0
    // after. ASN 1's pages and its table page then have no users.
    CPU.special().asnReg().write(1);
    CPU.decrUsageASN();
    CPU.special().asnReg().write(0);
    assertEquals(1, usage(KCODE, 0));
    assertEquals(0, Physical.usage(udata1));
    assertEquals(0, Physical.usage(PhysicalAddress.getPage(table1)));

    long udata = PTE.getPhysPage(pte(UDATA));
    // Frees ASN 0's user pages through its table; kernel code keeps its one user, and UDATA loses
    // its label list.
    PageTable.deleteUser(CPU.getPageTableBaseReg());
    assertEquals(0, Physical.usage(udata));
    assertEquals(1, usage(KCODE, 0));
    assertNull(PageTable.symbolEntryList(UDATA));
  }
}
