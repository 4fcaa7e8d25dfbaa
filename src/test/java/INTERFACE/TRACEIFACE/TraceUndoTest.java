package INTERFACE.TRACEIFACE;

import static org.junit.jupiter.api.Assertions.*;

import DISASSEMBLY.Disassembly;

import INTERFACE.IfaceTable;

import STORAGE.CPU.CPU;
import STORAGE.GENERAL.Register;
import STORAGE.PHYSICALMEMORY.Memory;

import WATCH.HaltSimulator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TraceUndoTest {

  @BeforeAll
  static void startup() {
    CPU.startup();
    IfaceTable.startup();
    CPU.init();
  }

  private static TraceLine line() {
    TraceLine line = new TraceLine();
    line.setInstruction(new Memory(new Disassembly(Disassembly.INSTRUCTION, 4), 0x1000L, 0, null), 0);
    return line;
  }

  private static void traceInstruction() {
    IfaceTable.trace().addTraceLine(line());
  }

  // A ret with no call before it takes the nesting below 0; its line is shown with no indent.
  @Test
  void lineBelowCallDepthZeroHasNoIndent() {
    String top = line().createLine();
    CPU.special().nestReg().write(-1L);
    assertEquals(top, line().createLine());
    CPU.special().nestReg().write(0L);
  }

  // A reverse step gives the register its old value back; an action that cannot be undone stops
  // the step before anything of the instruction is undone.
  @Test
  void undoRestoresRegisterAndStopsAtHalt() throws Throwable {
    Register reg = CPU.general().integerReg(3);
    reg.write(5L);
    traceInstruction();
    reg.write(9L);
    IfaceTable.trace().undo();
    assertEquals(5L, reg.read());

    traceInstruction();
    reg.write(7L);
    IfaceTable.trace().recordAction(new UndoHalt());
    assertThrows(HaltSimulator.class, () -> IfaceTable.trace().undo());
    assertEquals(7L, reg.read());
  }
}
