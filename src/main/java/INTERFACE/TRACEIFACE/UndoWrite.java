package INTERFACE.TRACEIFACE;

import STORAGE.GENERAL.Storage;

import WATCH.HaltSimulator;

/**
 * Puts back the value the storage held before the write.
 */
public class UndoWrite implements UndoAction {
    private Storage storage;
    private long oldValue;

    public UndoWrite(Storage storage, long oldValue) {
	this.storage = storage;
	this.oldValue = oldValue;
    }

    public void checkAccess() throws HaltSimulator {
        storage.writeCheckAccess();
    }

    public void undo() {
        storage.undoWrite(oldValue);
    }
}
