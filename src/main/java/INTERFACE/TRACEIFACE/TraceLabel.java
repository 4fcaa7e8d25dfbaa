/*
 * Display row naming a symbol just above its trace line and indented like it: the three-space and
 * 16-wide blank prefixes mirror a TraceLine's mode flags and PC column, and nestReg times NESTINC
 * adds the same nesting indent.
 */
package INTERFACE.TRACEIFACE;

import CODEFILE.SymbolEntry;

import DISPLAY.DisplayItem;

import FORMAT.Format;

public final class TraceLabel extends DisplayItem {
    private int nestReg;
    private SymbolEntry symbol;

    public long virtualAddress()	{return(symbol.value());}
    
    public TraceLabel(int nestReg, SymbolEntry symbol) {
        this.nestReg = nestReg;
        this.symbol = symbol;
        setColorIndex(2);
    }

    public String createLine() {
        return("   "
        + Format.left("", 16)
        + Format.left("", nestReg * TraceIface.NESTINC) + " "
        + symbol.name() + ":");
    }
}
