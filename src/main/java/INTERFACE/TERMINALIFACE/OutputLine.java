/*
 * Holds one line of terminal output as a growing character buffer. Each write and backspace
 * records an undo action with the trace before changing the buffer, and every change calls
 * storageAltered so the line is redrawn; undoWrite and undoBackspace reverse one step without
 * recording anything.
 */
package INTERFACE.TERMINALIFACE;

import DISPLAY.DisplayItem;

import INTERFACE.IfaceTable;

public final class OutputLine extends DisplayItem {
    private StringBuffer output = new StringBuffer(80);
    public int 		length()	{return(output.length());}
    
    public String createLine() {
        return(new String(output));
    }
    
    public void write(char c) {
        IfaceTable.trace().recordAction(new UndoOutput(this));
        output.append(c);
        storageAltered();
    }
    
    public void undoWrite() {
        // An empty buffer makes this a no-op.
        if (output.length() > 0) {
            output.setLength(output.length() - 1);
            storageAltered();
        }
    }
    
    /**
     * Always writes at least one space, then stops at the next multiple of four: from length 4 it
     * writes four spaces to reach 8, from length 5 it writes three. Each space goes through write,
     * so each gets its own undo record.
     */
    public void writeTab() {
        do {
            write(' ');
        } 
        while (output.length() % 4 != 0);
    }
    
    public void backspace() {
        if (output.length() > 0) {
            IfaceTable.trace().recordAction(new UndoBackspace(this,
			output.charAt(output.length()-1)));
            output.setLength(output.length() - 1);
            storageAltered();
        }
    }

    public void undoBackspace(char c) {
        output.append(c);
        storageAltered();
    }
}
