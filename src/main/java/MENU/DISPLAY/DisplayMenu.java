/*
 * Builds the Display menu: one entry per number style, two word-size entries, then a font-size
 * submenu and a background-colour submenu. Each style, size and colour entry acts on whichever
 * view is current when it is chosen. The public constants below are a separate numbering that none
 * of this menu's items pass.
 */
package MENU.DISPLAY;

import DISASSEMBLY.Disassembly;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import javax.swing.JMenu;

public final class DisplayMenu extends JMenu {
    public DisplayMenu(String s) {
        super(s);
        setBackground(GraphicsFrameMenuBar.color);
        // Style numbers here are Disassembly's and differ from the constants below. Binary passes
        // 1 where BIN is 0, TFloat passes 9 where TFLOAT is 7, and FPCR passes 20 where FPCNTL is
        // 16. Changing one therefore never changes the other.
        add(new StyleMenuItem("Binary", Disassembly.BIN));
        add(new StyleMenuItem("Octal", Disassembly.OCT));
        add(new StyleMenuItem("Decimal", Disassembly.DEC));
        add(new StyleMenuItem("Hex", Disassembly.HEX));
        add(new StyleMenuItem("Char", Disassembly.CHAR));
        add(new StyleMenuItem("Symbol", Disassembly.SYMBOL));
        add(new StyleMenuItem("Address", Disassembly.ADDRESS));
        add(new StyleMenuItem("TFloat", Disassembly.TFLOAT));
        add(new StyleMenuItem("SFloat", Disassembly.SFLOAT));
        add(new StyleMenuItem("LFloat", Disassembly.LFLOAT));
        add(new StyleMenuItem("Jalvotix", Disassembly.INSTRUCTION));
        add(new StyleMenuItem("PTE", Disassembly.PTENTRY));
        add(new StyleMenuItem("Arith Summary", Disassembly.ARITHSUMMARY));
        add(new StyleMenuItem("Interrupt Flags", Disassembly.INTERRUPT));
        add(new StyleMenuItem("Data Summary", Disassembly.DATASUMMARY));
        add(new StyleMenuItem("IO Buffer", Disassembly.IOBUFFER));
        add(new StyleMenuItem("FPCR", Disassembly.FPCNTL));
        this.addSeparator();
        // Sizes are passed as byte counts, 4 for longwords and 8 for quadwords, not as the LONG
        // and QUAD constants below.
        add(new SizeMenuItem("longwords", 4));
        add(new SizeMenuItem("quadwords", 8));
        addSeparator();
        // The submenus act as soon as an item is chosen: font size is applied through
        // GraphicsScreen as a whole, while background colour changes only the current view.
        add(new FontSizeMenu("Font Size"));
        add(new ColorMenu("Background Color"));
    }
    
    //--------------------
    // style constants
    //--------------------
    public static final int BIN = 0;
    /**
     * Style values run from 0 to 16 and the size values 17 and 18 continue the sequence, so no
     * style and size share a number.
     */
    public static final int OCT = 1;
    public static final int DEC = 2;
    public static final int HEX = 3;
    public static final int CHAR = 4;
    public static final int SYMBOL = 5;
    public static final int ADDRESS = 6;
    public static final int TFLOAT = 7;
    public static final int SFLOAT = 8;
    public static final int LFLOAT = 9;
    public static final int INSTRUCTION = 10;
    public static final int PTENTRY = 11;
    public static final int ARITHSUMMARY = 12;
    public static final int INTERRUPT = 13;
    public static final int DATASUMMARY = 14;
    public static final int IOBUFFER = 15;
    public static final int FPCNTL = 16;
    
    //--------------------
    // size constants
    //--------------------
    public static final int LONG = 17;
    public static final int QUAD = 18;
}
