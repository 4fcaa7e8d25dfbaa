/*
 * Offers seven fixed font sizes from 9 to 24, each item labelled with its number and applied as
 * soon as it is chosen.
 */
package MENU.DISPLAY;

import javax.swing.JMenu;

public final class FontSizeMenu extends JMenu {
    public FontSizeMenu(String s) {
        super(s);
        add(new FontSizeMenuItem(9));
        add(new FontSizeMenuItem(10));
        add(new FontSizeMenuItem(12));
        add(new FontSizeMenuItem(14));
        add(new FontSizeMenuItem(16));
        add(new FontSizeMenuItem(20));
        add(new FontSizeMenuItem(24));
    }
}
