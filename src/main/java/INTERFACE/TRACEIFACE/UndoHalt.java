package INTERFACE.TRACEIFACE;

import WATCH.HaltSimulator;

/**
 * Stands for an action that cannot be undone, so reverse execution always stops before it.
 */
public class UndoHalt implements UndoAction {
    public void checkAccess() throws HaltSimulator {
        throw new HaltSimulator();
    }

    public void undo() {}
}
