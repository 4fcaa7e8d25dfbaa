package EXECUTION.EXECUTE;

import static org.junit.jupiter.api.Assertions.*;

import static JALVOTIX.Jalvotix.*;

import DISASSEMBLY.PTE;

import INTERFACE.IfaceTable;

import JALVOTIX.*;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Instructions performed by Simulator, then a Reverse Run/Continue request handled as the
 * simulator thread handles it.
 */
class ReverseRunTest
{
  private static final long CODE = 0x800, DATA = 0x2000;
  private static Field batchMode;

  @BeforeAll
  static void startup() throws Throwable
  {
    batchMode = Simulator.class.getDeclaredField("batchMode");
    batchMode.setAccessible(true);
    batchMode.set(null, true);
  }

  @AfterAll
  static void finish() throws Throwable { batchMode.set(null, false); }

  private static void set(Simulator sim, String name, int value) throws Throwable
  {
    Field f = Simulator.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(sim, value);
  }

  private static int get(Simulator sim, String name) throws Throwable
  {
    Field f = Simulator.class.getDeclaredField(name);
    f.setAccessible(true);
    return (int) f.get(sim);
  }

  // A reverse run gives back the register and the memory word the program changed and stops
  // when the trace holds nothing more to undo.
  @Test
  void reverseRunUndoesToTheStartAndStops() throws Throwable
  {
    Simulator sim = new Simulator();
    CPU.init();
    Physical.init();
    for (int p = 0; p < 2; p++) Physical.initPage(false, p, p, null, PhysicalPage.PAL);
    for (long a = 0; a < 0x4000; a += 8) Physical.setReinitMemory(false, a, 0, PhysicalPage.DATA);
    CPU.special().palReg().write(1);
    CPU.mmu().dtb().write(1, PTE.setPhysPage(PTE.VALID | PTE.KRE | PTE.KWE, 1));
    Physical.writeLong(CODE, assembleMemory(OpCode.STQ, 1, 2, 8));
    Physical.writeLong(CODE + 4, assembleOperate(OpCode.INTA, IntA.ADDQ, 1, 1, 3));
    CPU.general().integerReg(1).write(21);
    CPU.general().integerReg(2).write(DATA);
    CPU.general().integerReg(3).write(5);
    Physical.writeQuad(DATA + 8, 7);
    CPU.general().pcReg().write(CODE);
    IfaceTable.trace().clear();

    Method perform = Simulator.class.getDeclaredMethod("performJalvotix");
    perform.setAccessible(true);
    set(sim, "state", Simulator.STATE_STEP);
    perform.invoke(sim);
    perform.invoke(sim);
    assertEquals(21, Physical.readQuad(DATA + 8));
    assertEquals(42, CPU.general().integerReg(3).read());

    Method action = Simulator.class.getDeclaredMethod("simulatorAction");
    action.setAccessible(true);
    set(sim, "request", Simulator.REQUEST_REVERSE_RUN);
    for (int i = 0; i < 10 && get(sim, "request") == Simulator.REQUEST_REVERSE_RUN; i++)
      action.invoke(sim);
    assertEquals(Simulator.REQUEST_STOP, get(sim, "request"));
    assertEquals(7, Physical.readQuad(DATA + 8));
    assertEquals(5, CPU.general().integerReg(3).read());
    assertEquals(CODE, CPU.general().pcReg().read());
  }
}
