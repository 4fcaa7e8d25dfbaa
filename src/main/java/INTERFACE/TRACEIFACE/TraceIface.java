/*
 * Keeps the execution trace as a list of display rows: each executed instruction is a TraceLine,
 * preceded by a TraceLabel for any symbol at its address. Undo actions reported while an
 * instruction runs are attached to the newest TraceLine. Undo pops that line, reverses its
 * actions, and makes the previous TraceLine current again.
 */
package INTERFACE.TRACEIFACE;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import DISPLAY.DisplayItem;
import DISPLAY.Iface;

import EXECUTION.EXECUTE.Simulator;

import STORAGE.PHYSICALMEMORY.Memory;

import WATCH.HaltSimulator;
import WATCH.Watch;

public final class TraceIface extends Iface {
    private static int MAXTRACE = 6000;
    public static int NESTINC = 2;
    
    private TraceLine traceLine;
    public TraceLine traceLine() {return(traceLine);}
    
    //--------------------
    // constructor
    //--------------------
    public TraceIface() {
        super(TRACE, "Trace");
        for (int i=0; i<MAXTRACE; i++) addRow(null);
    }
    
    //--------------------
    // add
    //--------------------
    public synchronized void addTraceLine(TraceLine traceLine) {
        // Set first so that actions recorded from now on land on this line.
        this.traceLine = traceLine;
        Memory memory = traceLine.instructionMemory();
        SymbolEntryList symbolEntryList = memory.symbolEntryList();
        if (symbolEntryList != null) {
            for (int i=0; i<symbolEntryList.size(); i++) {
                SymbolEntry symbol = symbolEntryList.elementAt(i);
                // Matches symbols in the four bytes starting at the instruction's address: at
                // 0x1000 it labels values 0x1000 through 0x1003. Labels are added before their
                // line, so they sit just above it.
                if ((symbol.value() >= memory.virtualAddress()) &&
                (symbol.value() < memory.virtualAddress()+4)) {
                    addPlus(new TraceLabel(traceLine.nestReg(), symbol));
                }
            }
        }
        addPlus(traceLine);
        if (Simulator.traceMode()) System.err.println(traceLine.createLine());
    }
    
    /**
     * With no current line, as before the first instruction or after the last one has been undone,
     * the action is dropped.
     */
    public void recordAction(UndoAction undoAction) {
        if (traceLine != null) traceLine.undoActionList().addElement(undoAction);
    }

    public synchronized void undo() throws HaltSimulator {
        traceLine = null;
        // Removes trailing items up to and including the last TraceLine, undoing its actions
        // first. With no TraceLine left nothing more can be undone, so a reverse run halts.
        while (true) {
            DisplayItem lastItem = getLastDisplayItem();
            if (lastItem == null) throw new HaltSimulator();
            if (lastItem instanceof TraceLine) {
                ((TraceLine) lastItem).undo();
                addMinus(null);
                break;
            }
            addMinus(null);
        }
        // Labels sit before the line they name, so after a line is removed its labels are popped
        // here until the previous TraceLine is last and becomes current; if no line is left,
        // traceLine stays null.
        while (true) {
            DisplayItem lastItem = getLastDisplayItem();
            if (lastItem == null) {
                traceLine = null;
                break;
            }
            if (lastItem instanceof TraceLine) {
                traceLine = (TraceLine) lastItem;
                break;
            }
            addMinus(null);
        }
        Watch.incNonStopCount();
    }
}
