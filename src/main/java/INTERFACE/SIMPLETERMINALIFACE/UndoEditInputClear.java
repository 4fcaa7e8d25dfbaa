package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Gives the cleared edit input its old data back.
final class UndoEditInputClear
  implements UndoAction {

  private EditInput editInput;
  private String data;

  public UndoEditInputClear(
    EditInput editInput,
    String data) {
    this.editInput = editInput;
    this.data = data;
  } // UndoEditInputClear()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    editInput.undoClear(data);
  } // undo()

} // end UndoEditInputClear
