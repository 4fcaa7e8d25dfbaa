package INTERFACE.TRACEIFACE;

import STORAGE.GENERAL.Storage;

import WATCH.HaltSimulator;

/**
 * A read changes nothing; it is recorded so that a reverse run stops at a watched location.
 */
public class UndoRead implements UndoAction {
    private Storage storage;

    public UndoRead(Storage storage) {
	this.storage = storage;
    }

    public void checkAccess() throws HaltSimulator {
        storage.readCheckAccess();
    }

    public void undo() {}
}
