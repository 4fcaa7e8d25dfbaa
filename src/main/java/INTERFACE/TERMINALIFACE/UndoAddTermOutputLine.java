package INTERFACE.TERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

/**
 * Removes the output line added to the terminal.
 */
public class UndoAddTermOutputLine implements UndoAction {
    private TerminalIface terminalIface;

    public UndoAddTermOutputLine(TerminalIface terminalIface) {
	this.terminalIface = terminalIface;
    }

    /**
     * Never halts, so it cannot block an undo.
     */
    public void checkAccess() {}

    public void undo() {
        terminalIface.undoAddTermOutputLine();
    }
}
