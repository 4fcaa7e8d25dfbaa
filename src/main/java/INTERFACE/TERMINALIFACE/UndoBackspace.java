package INTERFACE.TERMINALIFACE;

import INTERFACE.TRACEIFACE.UndoAction;

/**
 * Puts back the character a backspace removed from the output line.
 */
public class UndoBackspace implements UndoAction {
    private OutputLine outputLine;
    private char c;

    public UndoBackspace(OutputLine outputLine, char c) {
	this.outputLine = outputLine;
	this.c = c;
    }

    /**
     * Never halts, so it cannot block an undo.
     */
    public void checkAccess() {}

    public void undo() {
        outputLine.undoBackspace(c);
    }
}
