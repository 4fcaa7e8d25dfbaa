/*
 * A single displayed storage cell that wraps an Assign value together with a watch, a name and a
 * disassembly. Every read, exec and write goes through the trace and records an undo action before
 * it touches the value, and the mutating calls then call storageAltered. The Check variants ask
 * the watch first, which may throw HaltSimulator, and do the access only when it returns.
 * createLine lays out one display row, and the select, key and arrow methods move an edit cursor
 * over that row's hex and char fields using hexCol and charCol.
 */
package STORAGE.GENERAL;

import ASSEMBLER.ENV.Env;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import DISPLAY.DisplayItem;

import EDIT.SelectInfo;

import FORMAT.Format;
import FORMAT.Name;

import INTERFACE.IfaceTable;
import INTERFACE.TRACEIFACE.TraceLine;
import INTERFACE.TRACEIFACE.UndoExec;
import INTERFACE.TRACEIFACE.UndoRead;
import INTERFACE.TRACEIFACE.UndoWrite;

import WATCH.HaltSimulator;
import WATCH.WatchInfo;

/** Single storage element. */

public abstract class Storage extends DisplayItem {
  private WatchInfo watch;
  private Name name;
  private Disassembly disassembly;
  private Assign data;
  /**
   * Values that init and reinit restore from; setReinit can change reinitData, and init resets it
   * from initData.
   */
  private Assign initData;
  private Assign reinitData;
  
  public Storage(WatchInfo watch, Name name, Disassembly disassembly, Assign data) {
    this.watch = watch;
    this.name = name;
    this.disassembly = disassembly;
    this.data = data;
    this.initData = data.copy();
    this.reinitData = data.copy();
  }

  /**
   * The value goes through write, so it is traced; with setReinit true it also becomes the value
   * that later reinit calls return to.
   */
  public void setReinit(boolean setReinit, long val) {
    write(val);
    if (setReinit)
      this.reinitData.write(val);
    super.setReinit();
  }

  public void init() {
    // Resetting reinitData here discards any reinit value set through setReinit.
    this.data = this.initData.copy();
    this.reinitData = this.initData.copy();
    super.init();
  }

  public void reinit() {
    this.data = this.reinitData.copy();
    super.reinit();
  }

  /**
   * Null when no trace line is current; name.text then receives null.
   */
  private Env getEnv() {
    TraceLine traceLine = IfaceTable.trace().traceLine();
    return
      traceLine != null ?
        traceLine.env() :
        null;
  }

  /**
   * The fields are separated by one space, except for seven spaces before the disassembly, which
   * gives the column offsets used by charCol and disCol.
   */
  public String createLine() {
    return
      this.watch.disassemble() +
      " " +
      Format.left(name.text(getEnv()), 8) +
      " " +
      this.data.hexValue() +
      " " +
      this.data.charValue() +
      "       " +
      this.disassemble();
  }

  public String disassemble() {
    return this.disassembly().disassemble(this.data().read());
  }

  public WatchInfo watch() {
    return this.watch;
  }
  
  public Name name() {
    return this.name;
  }

  public Disassembly disassembly() {
    return this.disassembly;
  }

  public Assign data() {
    return this.data;
  }

  public final int watchFlags() {
    return this.watch.watchFlags();
  }
  
  public final void assignWatchFlags(int watchFlags) {
    this.watch.assignWatchFlags(watchFlags);
    this.storageAltered();
  }

  public final void setWatchFlags(int watchFlags) {
    this.watch.setWatchFlags(watchFlags);
    this.storageAltered();
  }

  public final void clearWatchFlags(int watchFlags) {
    this.watch.clearWatchFlags(watchFlags);
    this.storageAltered();
  }

  public final int style() {
    return this.disassembly.style();
  }

  public int size() {
    return this.disassembly.size();
  }
  
  public final void setStyle(int style) {
    this.disassembly.setStyle(style);
    this.storageAltered();
  }

  public void setSize(int size) {
    this.disassembly.setSize(size);
    this.storageAltered();
  }

  public final int hexCol() {
    /* column where the hex value starts */
    return 13;
  }

  public final int charCol() {
    // With 8 data bytes the hex field spans columns 13 to 28, so the char field starts at 13 + 16
    // + 1 = 30.
    return this.hexCol() + this.data.size() * 2 + 1;
  }

  public final int disCol() {
    // With 8 bytes the char field spans columns 30 to 37, so the disassembly starts at 30 + 8 + 7
    // = 45.
    return this.charCol() + this.data.size() + 7;
  }

  public void selectPoint(int row, int col, SelectInfo res) {
    int hexCol = this.hexCol();
    int hexLen = this.data.size() * 2;
    int charCol = this.charCol();
    int charLen = this.data.size();

    if (col >= hexCol && col < hexCol + hexLen) {
      res.selectClass = SelectInfo.HEXFIELD;
      res.row1 = row;
      res.row2 = row;
      res.column = col;
      // Hex indexes count nibbles from the right: with 8 bytes, column 13 gives index 15 and
      // column 28 gives index 0, so the cursor moves left to right as the index falls.
      res.index = hexCol + hexLen - col - 1;
      res.increment = -1;
    }
    else if (col >= charCol && col < charCol + charLen) {
      res.selectClass = SelectInfo.CHARFIELD;
      res.row1 = row;
      res.row2 = row;
      res.column = col;
      res.index = col - charCol;
      res.increment = 1;
    }
    else {
      // ROWS marks no editable field. The select, key and arrow methods treat it as "nothing to
      // do".
      res.selectClass = SelectInfo.ROWS;
      res.row1 = row;
      res.row2 = row;
      res.column = 0;
      res.index = 0;
      res.increment = 0;
    }
  }

  public boolean selectFirst(SelectInfo res) {
    switch (res.selectClass) {
      case SelectInfo.HEXFIELD:
        res.column = this.hexCol();
        // The first hex column holds the highest nibble, here 15 for 8 bytes.
        res.index = this.data.size() * 2 - 1;
        break;
      case SelectInfo.CHARFIELD:
        res.column = this.charCol();
        res.index = 0;
        break;
      default:
        return false;
    }
    return true;
  }

  public boolean selectLast(SelectInfo res) {
    switch (res.selectClass) {
      case SelectInfo.HEXFIELD:
        res.column = this.hexCol() + this.data.size() * 2 - 1;
        res.index = 0;
        break;
      case SelectInfo.CHARFIELD:
        res.column = this.charCol() + this.data.size() - 1;
        res.index = this.data.size() - 1;
        break;
      default:
        return false;
    }
    return true;
  }
    
  /**
   * Each branch returns whether the cursor is still inside the field after the key; the default
   * branch returns false.
   */
  public boolean keyTyped(SelectInfo res, char key) {
    switch (res.selectClass) {
      case SelectInfo.HEXFIELD:
        byte digit;
        try {
          digit = Format.byteToDigit((byte) key);
        }
        catch (IllegalArgumentException error) {
          // A key that is not a hex digit is ignored, and the cursor stays where it is.
          return true;
        }
        this.writeNibble(res.index, digit);
        res.column++;
        res.index--;
        this.storageAltered();
        // False once nibble 0, the rightmost one, has been written.
        return res.index >= 0;
      case SelectInfo.CHARFIELD:
        this.writeByte(res.index, (byte) key);
        res.column++;
        res.index++;
        this.storageAltered();
        return res.index < this.data.size();
      default:
        return false;
    }
  }

  public boolean left(SelectInfo res) {
    switch (res.selectClass) {
      case SelectInfo.HEXFIELD:
        res.column--;
        res.index++;
        this.storageAltered();
        // False when the cursor moves past the left end of the field.
        return res.index < this.data.size() * 2;
      case SelectInfo.CHARFIELD:
        res.column--;
        res.index--;
        this.storageAltered();
        return res.index >= 0;
      default:
        return false;
    }
  }

  public boolean right(SelectInfo res) {
    switch (res.selectClass) {
      case SelectInfo.HEXFIELD:
        res.column++;
        res.index--;
        this.storageAltered();
        return res.index >= 0;
      case SelectInfo.CHARFIELD:
        res.column++;
        res.index++;
        this.storageAltered();
        return res.index < this.data.size();
      default:
        return false;
    }
  }

  public long read() {
    // Reads are traced as well, so reverse steps see the same access order as forward steps.
    IfaceTable.trace().recordAction(new UndoRead(this));
    return this.data.read();
  }

  public byte readByte(int addr) {
    IfaceTable.trace().recordAction(new UndoRead(this));
    return this.data.readByte(addr);
  }

  public short readWord(int addr) {
    IfaceTable.trace().recordAction(new UndoRead(this));
    return this.data.readWord(addr);
  }

  public long exec() {
    IfaceTable.trace().recordAction(new UndoExec(this));
    return this.data.read();
  }

  public void write(long val) {
    // The old value is captured before the change so that undo can hand it back to undoWrite.
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.write(val);
    this.storageAltered();
  }

  public void writeNibble(int loc, byte digit) {
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.writeNibble(loc, digit);
    this.storageAltered();
  }

  public void writeByte(int loc, byte val) {
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.writeByte(loc, val);
    this.storageAltered();
  }

  public void writeWord(int loc, short val) {
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.writeWord(loc, val);
    this.storageAltered();
  }
  
  public void set(long val) {
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.set(val);
    this.storageAltered();
  }

  public void clear(long val) {
    IfaceTable.trace().recordAction(new UndoWrite(this, this.data.read()));
    this.data.clear(val);
    this.storageAltered();
  }

  /**
   * Records no trace action of its own, so applying an undo adds no new entries.
   */
  public void undoWrite(long val) {
    this.data.writeForce(val);
    this.storageAltered();
  }

  /**
   * These three only check the watch, for callers that perform the access in a separate step.
   */
  public void execCheckAccess() throws HaltSimulator {
    this.watch().execCheck();
  }

  public void readCheckAccess() throws HaltSimulator {
    this.watch().readCheck();
  }

  public void writeCheckAccess() throws HaltSimulator {
    this.watch().writeCheck();
  }

  public long readCheck() throws HaltSimulator {
    this.watch().readCheck();
    // read is virtual, so a subclass override runs here; ReceiveReg's clears its interrupt
    // request, and TransmitReg's returns zero.
    return read();
  }

  public void writeCheck(long val) throws HaltSimulator {
    this.watch().writeCheck();
    // write is virtual too, so ClockReg's and TransmitReg's interrupt handling runs through this
    // path.
    write(val);
  }
  
  public void setCheck(long val) throws HaltSimulator {
    this.watch().writeCheck();
    set(val);
  }

  public void clearCheck(long val) throws HaltSimulator {
    this.watch().writeCheck();
    clear(val);
  }

}
