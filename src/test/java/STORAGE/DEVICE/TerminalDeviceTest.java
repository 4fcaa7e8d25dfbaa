package STORAGE.DEVICE;

import static org.junit.jupiter.api.Assertions.*;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.IOBuffer;

import INTERFACE.IfaceTable;
import INTERFACE.TERMINALIFACE.TerminalIface;
import INTERFACE.TRACEIFACE.TraceLine;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Memory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TerminalDeviceTest {

  @BeforeAll
  static void startup() {
    CPU.startup();
    IfaceTable.startup();
    CPU.init();
  }

  private static String lastLine(TerminalIface terminal) {
    return terminal.getText(terminal.getLimit() - 1);
  }

  private static long request() {
    return CPU.device().interruptRequestReg().read();
  }

  // hw_mtpr to the transmit register: the key shows in its terminal 32 instructions later, with
  // transmit bit 4 (ready) clear meanwhile and set at start and after a reinit; a reverse step over
  // the sending instruction takes the key back and the next step sends it again.
  @Test
  void transmittedKeyReachesTerminal() throws Throwable {
    CPU.reinit();
    assertEquals(4L, request() & 4);
    int t = IfaceTable.obtainTerminal();
    TerminalIface terminal = IfaceTable.terminal(t);
    TransmitReg transmit = CPU.device().transmitReg();
    CPU.getProcessorReg(0x33).writeCheck(IOBuffer.create(t, 'A'));
    for (int i = 0; i < 31; i++) transmit.update();
    assertEquals("", lastLine(terminal));
    assertEquals(0L, request() & 4);

    TraceLine line = new TraceLine();
    line.setInstruction(new Memory(new Disassembly(Disassembly.INSTRUCTION, 4), 0x1000L, 0, null), 0);
    IfaceTable.trace().addTraceLine(line);
    transmit.update();
    assertEquals("A", lastLine(terminal));
    assertEquals(4L, request() & 4);

    IfaceTable.trace().undo();
    assertEquals("", lastLine(terminal));
    transmit.update();
    assertEquals("A", lastLine(terminal));
    CPU.getProcessorReg(0x33).writeCheck(IOBuffer.create(t, 'B'));
    CPU.reinit();
    assertEquals(4L, request() & 4);
  }

  // A key typed in a terminal window waits in the receive register, tagged with the terminal,
  // with receive bit 2 requested; hw_mfpr of the register acknowledges it.
  @Test
  void typedKeyArrivesWithInterrupt() throws Throwable {
    int t = IfaceTable.obtainTerminal();
    IfaceTable.terminal(t).keyTyped(null, 'x');
    assertEquals(2L, request() & 2);
    assertEquals(IOBuffer.create(t, 'x'), CPU.getProcessorReg(0x32).readCheck());
    assertEquals(0L, request() & 2);
  }
}
