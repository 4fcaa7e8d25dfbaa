package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Removes the n characters written to the end of pending input.
final class UndoPendingInputWrite
  implements UndoAction {

  private PendingInput pendingInput;
  private int n;

  public UndoPendingInputWrite(
    PendingInput pendingInput,
    int n) {
    this.pendingInput = pendingInput;
    this.n = n;
  } // UndoPendingInputWrite()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    pendingInput.undoWrite(n);
  } // undo()

} // end UndoPendingInputWrite
