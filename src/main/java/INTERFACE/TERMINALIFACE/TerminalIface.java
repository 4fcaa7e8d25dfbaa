/*
 * Models a character terminal as a display pane: sendKey draws characters the simulated machine
 * sends into the current OutputLine, while keys the user types go straight to the device's receive
 * register. Starting a new line records an undo action, so stepping back through the trace removes
 * that line and makes the previous one current again.
 */
package INTERFACE.TERMINALIFACE;

import DISPLAY.Iface;

import EDIT.SelectInfo;

import GRAPHICS.GraphicsScreen;

import INTERFACE.IfaceTable;

import STORAGE.DEVICE.ReceiveReg;

public final class TerminalIface extends Iface {
    private static final int MAXIO = 1000;
    public TerminalIface(ReceiveReg receiveReg, int terminalID) {
        super(TERMINAL, "Terminal " + terminalID);
        this.receiveReg 	= receiveReg;
        this.terminalID 	= terminalID;
        // Fills 999 empty rows and then places outputLine last; outputLine is already set here
        // because field initializers run after super returns and before the rest of the
        // constructor body.
        for (int i=0; i<MAXIO-1; i++) addRow(null);
        addRow(outputLine);
        incrUsage();
    }
    
    private int terminalID = 0;
    private ReceiveReg receiveReg;
    private OutputLine outputLine = new OutputLine();

    private void addOutpuLine() {
        IfaceTable.trace().recordAction(new UndoAddTermOutputLine(this));
        outputLine = new OutputLine();
        addPlus(outputLine);
    }

    public void undoAddTermOutputLine() {
        // Drops the newest line; the line before it becomes current again, which relies on it
        // being the last display item and an OutputLine.
        addMinus(null);
        outputLine = (OutputLine)(getLastDisplayItem());
    }
    
    public void sendKey(int ch) {
        switch(ch) {
            case 0x09:	//tabKey
                outputLine.writeTab();
                break;
            case 0x08:	//backspace
                outputLine.backspace();
                break;
            case 0x7F:	//Delete
                outputLine.backspace();
                break;
            // CR and LF each start a new line, so a CR LF pair gives two new lines.
            case '\n':
            case '\r':	//newLine
                addOutpuLine();
                break;
            default:
                // Other control codes and anything at 0x7F or above are dropped, though the pane
                // is still raised and refreshed below.
                if ((ch<' ') || (ch >= 0x7F)) break;
                outputLine.write((char)ch);
                break;
        }
        GraphicsScreen.bringToFront(this);
        GraphicsScreen.scrollRefreshIface(this);
    }
    
    /**
     * Nothing is drawn here; text appears in this pane only when sendKey is called.
     */
    public boolean keyTyped(SelectInfo selectInfo, char ch) {
        receiveReg.receiveKey(terminalID, ch);
        return(false);
    }
    
    public boolean keyPressed(SelectInfo selectInfo, int keycode, int modifiers) {
        return(false);
    }
    
    public boolean keyReleased(SelectInfo selectInfo, int keycode, int modifiers) {
        return(false);
    }
}
