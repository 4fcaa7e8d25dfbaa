/*
 * Menu entry for one display style number; choosing it sets the style on the current view and
 * redraws that view's pane. The number is passed through unchanged.
 */
package MENU.DISPLAY;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class StyleMenuItem extends JMenuItem implements ActionListener {
    private int style;

    public StyleMenuItem(String s, int style) {
        super(s);
        this.style = style;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        GraphicsView view = GraphicsScreen.currentView();
        view.setStyle(style);
        GraphicsScreen.refreshIface(view.iface());
    }
}
