package INTERFACE.SIMPLETERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

// Removes the output line added to the simple terminal.
final class UndoAddSimpTermOutputLine
  implements UndoAction {

  private SimpleTerminalIface simpleTerminalIface;

  public UndoAddSimpTermOutputLine(
    SimpleTerminalIface simpleTerminalIface) {
    this.simpleTerminalIface = simpleTerminalIface;
  } // UndoAddSimpTermOutputLine()

  // Never halts, so it cannot block an undo.
  public void checkAccess() {
  } // checkAccess()

  public void undo() {
    simpleTerminalIface.undoAddSimpTermOutputLine();
  } // undo()

} // end UndoAddSimpTermOutputLine
