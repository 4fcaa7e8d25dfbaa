package INTERFACE.TRACEIFACE;

import WATCH.HaltSimulator;

import java.util.Vector;

public class UndoActionList {
    private Vector<UndoAction> list = new Vector<UndoAction>();

    public void addElement(UndoAction undoItem) {
        list.addElement(undoItem);
    }

    public int length() {return(list.size());}

    private UndoAction elementAt(int i) {return(list.elementAt(i));}

    public String toString() {
	String out = "";
	for (int i=0; i<length(); i++) {
	    UndoAction undoAction = elementAt(i);
	    out += undoAction;
	}
	return(out);
    }
    
    public void undo() throws HaltSimulator {
        // first check accesses so that no storage will be modified if a halt
        for (int i=length()-1; i>=0; i--) {
            elementAt(i).checkAccess();
        }
        // now do the whole undo in sequence
        for (int i=length()-1; i>=0; i--) {
            elementAt(i).undo();
        }
    }
}
