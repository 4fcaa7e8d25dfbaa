/*
 * Menu entry for one font size, labelled with the number itself; choosing it sets the size through
 * GraphicsScreen rather than on a single view.
 */
package MENU.DISPLAY;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class FontSizeMenuItem extends JMenuItem implements ActionListener {
    int size;

    public FontSizeMenuItem(int size) {
        super(Integer.toString(size));
        this.size = size;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GraphicsScreen.setFontSize(size);
    }
}
