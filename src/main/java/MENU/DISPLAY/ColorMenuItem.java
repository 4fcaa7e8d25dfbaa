/*
 * Menu entry for one highlight colour, shown as its background swatch. Choosing it sets that
 * colour index on the view GraphicsScreen reports as current, then redraws that view's pane so the
 * new colour appears.
 */
package MENU.DISPLAY;

import DISPLAY.DisplayItem;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class ColorMenuItem extends JMenuItem implements ActionListener {
    private int colorIndex;

    public ColorMenuItem(String s, int colorIndex) {
        super(s);
        this.colorIndex = colorIndex;
        setBackground(DisplayItem.highlightTable(colorIndex));
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GraphicsView view = GraphicsScreen.currentView();
        view.setColorIndex(colorIndex);
        GraphicsScreen.refreshIface(view.iface());
    }
}
