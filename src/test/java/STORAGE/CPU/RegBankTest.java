/*
 * Drives the CPU register bank directly and through the Registers display interface. Startup runs
 * once per class. CPU.init runs before each test and clears values left by earlier tests, so the
 * tests do not depend on their order. The tests cover processor-register access by number, the
 * difference between reinit and init, clock interrupts masked by the enable register, register 31
 * reading as zero, and the rows of the Registers pane.
 */
package STORAGE.CPU;

import static org.junit.jupiter.api.Assertions.*;

import DISPLAY.DisplayItem;

import INTERFACE.IfaceTable;
import INTERFACE.REGSIFACE.RegsIface;

import STORAGE.GENERAL.Storage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegBankTest {

  @BeforeAll
  static void startup() {
    CPU.startup();
    IfaceTable.startup();
  }

  @BeforeEach
  void init() {
    CPU.init();
  }

  // hw_mtpr and hw_mfpr reach the registers through getProcessorReg; Reinitialise restores the
  // values set with setReinit, and init drops them.
  @Test
  void processorRegistersReadBackAndReinit() throws Throwable {
    // Processor register 0x0105 reads back as tempReg(5). Writing 0xFF to 0x0031 leaves only 0x1F
    // in the interrupt enable register.
    CPU.getProcessorReg(0x0003).writeCheck(0x2000L);
    CPU.getProcessorReg(0x0105).writeCheck(-5L);
    CPU.getProcessorReg(0x0031).writeCheck(0xFFL);
    assertEquals(0x2000L, CPU.getProcessorReg(0x0003).readCheck());
    assertEquals(-5L, CPU.special().tempReg(5).readCheck());
    assertEquals(0x1FL, CPU.getInterruptEnableReg());   // only the five interrupt bits

    CPU.special().palBaseReg().setReinit(true, 0x4000L);
    CPU.special().tempReg(31).setReinit(true, 7L);
    CPU.getProcessorReg(0x0003).writeCheck(0x6000L);
    CPU.getProcessorReg(0x011F).writeCheck(9L);
    // reinit puts back the values marked with setReinit: 0x6000 becomes 0x4000 and 9 becomes 7.
    // The interrupt enable register is cleared.
    CPU.reinit();
    assertEquals(0x4000L, CPU.special().palBaseReg().read());
    assertEquals(7L, CPU.special().tempReg(31).read());
    assertEquals(0L, CPU.getInterruptEnableReg());
    CPU.init();
    assertEquals(0L, CPU.special().palBaseReg().read());
    assertEquals(0L, CPU.special().tempReg(31).read());
  }

  // The condition Simulator takes an interrupt on: request & enable != 0.
  @Test
  void clockRaisesInterruptOnlyWhenEnabled() throws Throwable {
    // With 2 written to register 0x0034, the first clock update leaves request bit 16 clear and
    // the second sets it.
    CPU.getProcessorReg(0x0034).writeCheck(2L);
    CPU.device().clockReg().update();
    assertEquals(0L, CPU.device().interruptRequestReg().read() & 16L);
    CPU.device().clockReg().update();
    assertEquals(16L, CPU.device().interruptRequestReg().read() & 16L);
    // Enable is still 0 after init, so the pending request does not yet count as an interrupt.
    assertEquals(0L, CPU.device().interruptRequestReg().read() & CPU.getInterruptEnableReg());
    CPU.getProcessorReg(0x0031).writeCheck(16L);
    assertNotEquals(0L, CPU.device().interruptRequestReg().read() & CPU.getInterruptEnableReg());
    CPU.getProcessorReg(0x0034).writeCheck(0L);   // a write acknowledges the request
    assertEquals(0L, CPU.device().interruptRequestReg().read() & 16L);
  }

  @Test
  void register31ReadsZero() throws Throwable {
    CPU.general().integerReg(31).writeCheck(5L);
    CPU.general().floatReg(31).writeCheck(0x4000000000000000L);
    // Register 31 ignores whole writes and nibble writes alike.
    CPU.general().integerReg(31).writeNibble(3, (byte) 7);
    assertEquals(0L, CPU.general().integerReg(31).readCheck());
    assertEquals(0L, CPU.general().floatReg(31).readCheck());
  }

  // Every register row of the Registers pane shows its name, hex value and a known style.
  @Test
  void registersPaneListsEveryRow() {
    RegsIface regs = IfaceTable.regs();
    int registers = 0;
    // Only rows whose display item is a Storage are checked and counted; any other rows are
    // skipped.
    for (int row = regs.base(); row < regs.getLimit(); row++) {
      DisplayItem item = regs.getDisplayItem(row);
      if (!(item instanceof Storage)) continue;
      Storage storage = (Storage) item;
      String line = regs.getText(row);
      assertTrue(line.contains(storage.name().text()), line);
      assertTrue(line.contains(storage.data().hexValue()), line);
      assertFalse(line.contains("Unimplemented") || line.contains("Null"), line);
      registers++;
    }
    // The expected total is 181 register rows.
    assertEquals(1 + 31 + 31 + 1 + 21 + 5 + 1 + 2 * 17 + 32 + 24, registers);
  }
}
