package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.IfaceTable;

// Contains the current line being edited.
final class EditInput {

  private String data = "";

  public EditInput() {
  } // EditInput()

  // String describing current value of this class's data.
  public synchronized String toString() {
    return
      data;
  } // toString()

  // Clear the data.
  public synchronized void clear() {
    // The whole old string is saved so undoClear can restore it exactly.
    IfaceTable.trace().recordAction(
      new UndoEditInputClear(
        this,
        data));
    data = "";
  } // clear()

  // Apply backspace to the data.
  public synchronized void backspace() {
    // Backspace on empty data records nothing and changes nothing.
    if (data.length() > 0) {
      IfaceTable.trace().recordAction(
        new UndoEditInputBackspace(
          this,
          data.charAt(data.length()-1)));
      data = data.substring(0, data.length()-1);
    }
  } // backspace()

  // Write a character to the data.
  public synchronized void write(
    char ch) {
    // Every change records its undo before data is modified.
    IfaceTable.trace().recordAction(
      new UndoEditInputWrite(
        this));
    data = data + ch;
  } // write()

  // Undo operations.

  public synchronized void undoClear(
    String newData) {
    data = newData;
  } // undoClear()

  public synchronized void undoBackspace(
    char ch) {
    data = data + ch;
  } // undoBackspace()

  public synchronized void undoWrite() {
    // This relies on undos running in reverse order, so the last character is the one written. On
    // empty data, substring throws.
    data = data.substring(0, data.length()-1);
  } // undoWrite()

} // end EditInput
