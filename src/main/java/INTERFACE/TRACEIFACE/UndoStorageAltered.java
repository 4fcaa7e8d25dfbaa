/*
 * Undo action that signals a storage change on a mode register bank again; it has no access to
 * check and restores no value.
 */
package INTERFACE.TRACEIFACE;

import STORAGE.CPU.ModeRegBank;

import WATCH.HaltSimulator;

public class UndoStorageAltered implements UndoAction {
    private ModeRegBank modeRegBank;
    
    public UndoStorageAltered(ModeRegBank modeRegBank) {
	this.modeRegBank = modeRegBank;
    }
    
    public void checkAccess() throws HaltSimulator {return;}

    public void undo() {
        modeRegBank.storageAltered();
    }
}
