package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Puts a character read from pending input back at its front.
final class UndoPendingInputRead
  implements UndoAction {

  private PendingInput pendingInput;
  private char ch;

  public UndoPendingInputRead(
    PendingInput pendingInput,
    char ch) {
    this.pendingInput = pendingInput;
    this.ch = ch;
  } // UndoPendingInputRead()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    pendingInput.undoRead(ch);
  } // undo()

} // end UndoPendingInputRead
