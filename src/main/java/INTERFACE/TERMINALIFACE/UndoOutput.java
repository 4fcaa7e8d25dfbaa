package INTERFACE.TERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

/**
 * Removes the character written to the end of the output line.
 */
public class UndoOutput implements UndoAction {
    private OutputLine outputLine;

    public UndoOutput(OutputLine outputLine) {
	this.outputLine = outputLine;
    }

    /**
     * Never halts, so it cannot block an undo.
     */
    public void checkAccess() {}

    public void undo() {
        outputLine.undoWrite();
    }
}
