package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Puts back the character a backspace removed from the edit input.
final class UndoEditInputBackspace
  implements UndoAction {

  private EditInput editInput;
  private char ch;

  public UndoEditInputBackspace(
    EditInput editInput,
    char ch) {
    this.editInput = editInput;
    this.ch = ch;
  } // UndoEditInputBackspace()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    editInput.undoBackspace(ch);
  } // undo()

} // end UndoEditInputBackspace
