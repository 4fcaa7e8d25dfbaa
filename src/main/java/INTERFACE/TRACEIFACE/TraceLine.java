/*
 * One row of the instruction trace. Field initializers snapshot the nesting level, PAL mode,
 * current mode and PC from the CPU when the line is constructed, so it shows that state rather
 * than the state when it is drawn; the instruction itself is attached later with setInstruction.
 * The line also owns the undo actions recorded while its instruction executes.
 */
package INTERFACE.TRACEIFACE;

import ASSEMBLER.ENV.Env;

import CODEFILE.SymbolEntry;

import DISASSEMBLY.CurrMode;
import DISASSEMBLY.PALMode;

import DISPLAY.DisplayItem;

import FORMAT.Format;

import JALVOTIX.Instruction;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Memory;

import WATCH.HaltSimulator;

public final class TraceLine extends DisplayItem {
    //--------------------
    // CPU state captured when the line is created
    //--------------------
    private int nestReg = (int)(CPU.special().nestReg().read());
    public int nestReg() {return(nestReg);}

    private int palReg = (int)(CPU.special().palReg().read());
    public int palReg() {return(palReg);}

    private int currModeReg = (int)(CPU.special().currModeReg().read());
    public int currModeReg() {return(currModeReg);}

    private long pcReg = CPU.general().pcReg().read();
    public long pcReg() {return(pcReg);}

    private Memory instructionMemory;
    public Memory instructionMemory() {return(instructionMemory);}

    private int instructionValue;

    private UndoActionList undoActionList = new UndoActionList();
    public UndoActionList undoActionList() {return(undoActionList);}

    public long virtualAddress() {return(instructionMemory.virtualAddress());}

    /**
     * Returns null when no instruction is attached or searchDown finds no symbol for this address;
     * otherwise returns that symbol's env.
     */
    public Env env() {
        if (instructionMemory == null) return(null);
        SymbolEntry symbol =
            instructionMemory.symbolEntryList().searchDown(virtualAddress());
        if (symbol == null) return(null);
        return(symbol.env());
    }
    
    /**
     * Must be called before createLine or virtualAddress, which both use instructionMemory.
     */
    public void setInstruction(Memory instructionMemory, int instructionValue) {
        this.instructionMemory = instructionMemory;
        this.instructionValue = instructionValue;
    }
    
    /**
     * Produces a P column for PAL mode, K or U for kernel or user, the PC as 16 hex digits and the
     * nesting indent, then the disassembly, which is given pcReg and the memory's symbols.
     */
    public String createLine() {
        Instruction instruction = new Instruction(instructionValue);
        return(
        ((palReg == PALMode.PALMODE)?"P":" ")
        + ((currModeReg == CurrMode.KERNELMODE)?"K":"U") + " "
        + Format.hex(pcReg, 16)
        + Format.left("", nestReg * TraceIface.NESTINC)
        + "     "
        + instruction.disassemble(pcReg, instructionMemory.symbolEntryList())
        );
    }
    
    // undo a trace line
    public void undo() throws HaltSimulator {
        // Every action's access is checked before anything changes, and the actions are then
        // undone newest first, so a HaltSimulator from a check leaves all state untouched.
        undoActionList.undo();
    }
}
