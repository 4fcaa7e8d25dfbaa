package MENU.WINDOW;

import GRAPHICS.GraphicsWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "To Front" (a window) Menu Item.
 */
final class ToFrontMenuItem extends JMenuItem implements ActionListener {
    /**
     * Fixed at construction: this item targets one particular window, not the foreground one.
     */
    private GraphicsWindow toFrontWindow;
    /**
     * Create the "To Front" menu item.
     * @param window The window to be brought to the front.
     * @param accelerator The accelerator for this menu item.
     */
    public ToFrontMenuItem(GraphicsWindow window, KeyStroke accelerator) {
        // The label is the window's title at the time the menu is built; window must not be null.
        super(window.getTitle());
        this.toFrontWindow=window;
        if(accelerator != null) this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Bring the selected window to the front.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        toFrontWindow.bringToFront();
    }
}
