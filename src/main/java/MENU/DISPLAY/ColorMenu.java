/*
 * Adds one blank-labelled item per colour index from 0 through DisplayItem.MAXCOLOR inclusive,
 * each showing its colour as the background.
 */
package MENU.DISPLAY;

import DISPLAY.DisplayItem;

import javax.swing.JMenu;

public final class ColorMenu extends JMenu {
    public ColorMenu(String s) {
        super(s);
        for (int colorIndex=0; colorIndex<=DisplayItem.MAXCOLOR; colorIndex++)
            add(new ColorMenuItem("        ", colorIndex));
    }
}
