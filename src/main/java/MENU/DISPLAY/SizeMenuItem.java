/*
 * Menu entry for a word size in bytes; choosing it sets that size on the current view and redraws
 * that view's pane, so the change applies only to that view.
 */
package MENU.DISPLAY;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class SizeMenuItem extends JMenuItem implements ActionListener {
    private int size;

    public SizeMenuItem(String s, int size) {
        super(s);
        this.size = size;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GraphicsView view = GraphicsScreen.currentView();
        view.setSize(size);
        GraphicsScreen.refreshIface(view.iface());
    }
}
