package DISPLAY;

import static org.junit.jupiter.api.Assertions.*;

import DISASSEMBLY.Disassembly;

import EDIT.SelectData;
import EDIT.SelectInfo;

import GRAPHICS.SearchFrame;

import INTERFACE.IfaceTable;

import STORAGE.CPU.CPU;
import STORAGE.GENERAL.Register;
import STORAGE.PHYSICALMEMORY.Memory;

import java.awt.HeadlessException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IfaceTest {

  static final int TEXT = SearchFrame.TEXTSEARCH, ADDRESS = SearchFrame.ADDRESSSEARCH,
      VALUE = SearchFrame.VALUESEARCH;

  Iface iface;
  Memory m0, m4, m8, mc;
  Register reg;
  SelectInfo sel = new SelectInfo();

  @BeforeAll
  static void startup() {
    CPU.startup();
    IfaceTable.startup();
  }

  static Memory memory(long address, int data) {
    return new Memory(new Disassembly(address, null, Disassembly.HEX, 4), address, data, null);
  }

  // Rows: 0 "Block One", 1-2 words 0x1000/0x1004, 3 "block two", 4-5 words 0x1008/0x100c, 6 t5.
  @BeforeEach
  void rows() throws Throwable {
    CPU.init();
    m0 = memory(0x1000, 0x11); m4 = memory(0x1004, 0xfffffff0);
    m8 = memory(0x1008, 0x33); mc = memory(0x100c, 0x44);
    m0.setBuddy(m4); m4.setBuddy(m0); m8.setBuddy(mc); mc.setBuddy(m8);
    reg = CPU.general().integerReg(6);
    reg.write(-1L);
    iface = new Iface(Iface.USERMEMORY, "test");
    iface.addRow(new TextLine("Block One"));
    iface.addRow(m0);
    iface.addRow(m4);
    iface.addRow(new TextLine("block two"));
    iface.addRow(m8);
    iface.addRow(mc);
    iface.addRow(reg);
  }

  void select(int row1, int row2) {
    sel = new SelectInfo(SelectInfo.ROWS, row1, row2, 0, 0, 0);
  }

  // the clipboard needs a display, SelectData is set before it
  void copy() {
    try {
      iface.copySelection(sel);
    }
    catch (HeadlessException e) {
    }
  }

  // Text (plain, case, regular expression), address and value searches, both ways; a miss or a
  // bad pattern keeps the starting row.
  @Test
  void searchesFindRowsBothWays() {
    assertEquals(3, iface.searchForward(-1, "block", sel, false, true, TEXT));
    assertEquals(3, sel.row());
    assertEquals(0, iface.searchBackward(3, "BLOCK", sel, false, false, TEXT));
    assertEquals(3, iface.searchForward(0, "^block\\s+t", sel, true, true, TEXT));
    assertEquals(3, iface.searchForward(3, "^block", sel, true, true, TEXT));
    assertEquals(3, sel.row());
    assertEquals(3, iface.searchBackward(3, "[", sel, true, true, TEXT));

    assertEquals(4, iface.searchForward(0, "1008", sel, false, true, ADDRESS));
    assertEquals(2, iface.searchBackward(6, "fffffff0", sel, false, true, VALUE));
    assertEquals(6, iface.searchForward(0, "ffffffffffffffff", sel, false, true, VALUE));
    assertEquals(5, iface.searchAddress(0, 0x100c, sel));
    assertEquals(5, sel.row());
    assertEquals(1, iface.searchAddress(1, 0x2000, sel));
  }

  // Copy keeps the words and the first row's address; Paste writes them from the top selected
  // row, zero once they run out; Paste Address writes the copied address, and nothing when the
  // copied row has none; Zero clears the rows; Select All takes every row.
  @Test
  void copyPasteAndZeroSelectedRows() {
    select(2, 0);
    copy();
    assertEquals(0x1000L, SelectData.virtualAddress());
    assertArrayEquals(new long[] {0x11, 0xfffffff0L}, SelectData.data());

    select(4, 6);
    iface.pasteSelection(sel);
    assertEquals(0x11L, m8.read());
    assertEquals(0xfffffff0L, mc.read());
    assertEquals(0L, reg.read());

    select(5, 4);
    iface.pasteAddress(sel);
    assertEquals(0x1000L, m8.read());
    assertEquals(0xfffffff0L, mc.read());

    iface.zeroSelection(sel);
    assertEquals(0L, m8.read());
    assertEquals(0L, mc.read());
    assertEquals(0x11L, m0.read());

    iface.selectAll(sel);
    assertEquals(6, Math.max(sel.row1, sel.row2));     // the last row, and none past it

    select(6, 6);
    copy();
    select(1, 1);
    iface.pasteAddress(sel);
    assertEquals(0x11L, m0.read());
  }

  // Hex digits fill a word from its leftmost digit and then go on in the row above; characters
  // fill bytes from the left and go on in the row below; a non-hex key changes nothing.
  @Test
  void typingEditsHexAndCharacterColumns() {
    iface.selectPoint(sel, new java.awt.Point(m8.hexCol(), 4));
    for (char ch : "12g345678ab".toCharArray())
      iface.keyTyped(sel, ch);
    assertEquals(0x12345678L, m8.read());
    assertEquals(0xabfffff0L, m4.read());

    iface.selectPoint(sel, new java.awt.Point(m0.charCol() + 2, 1));
    for (char ch : "Hi!".toCharArray())
      iface.keyTyped(sel, ch);
    assertEquals(0x69480011L, m0.read());
    assertEquals(0xabffff21L, m4.read());
  }
}
