package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Removes the character written to the end of the edit input.
final class UndoEditInputWrite
  implements UndoAction {

  private EditInput editInput;

  public UndoEditInputWrite(
    EditInput editInput) {
    this.editInput = editInput;
  } // UndoEditInputWrite()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    editInput.undoWrite();
  } // undo()

} // end UndoEditInputWrite
