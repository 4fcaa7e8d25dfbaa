package INTERFACE.TRACEIFACE;

import WATCH.HaltSimulator;

/**
 * One recorded change of an instruction. UndoActionList first calls checkAccess on every action,
 * so that a halt leaves everything unchanged, and then undo.
 */
public interface UndoAction {
    public void checkAccess() throws HaltSimulator;
    public void undo() throws HaltSimulator;
}
