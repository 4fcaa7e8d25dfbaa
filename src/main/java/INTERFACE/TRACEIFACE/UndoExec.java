package INTERFACE.TRACEIFACE;

import STORAGE.GENERAL.Storage;

import WATCH.HaltSimulator;

/**
 * An instruction fetch changes nothing; it is recorded so that a reverse run stops at a watched
 * location.
 */
public class UndoExec implements UndoAction {
    private Storage storage;

    public UndoExec(Storage storage) {
	this.storage = storage;
    }

    public void checkAccess() throws HaltSimulator {
        storage.execCheckAccess();
    }

    public void undo() {}
}
