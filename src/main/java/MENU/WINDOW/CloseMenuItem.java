package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "Close" (a window) Menu Item.
 */
final class CloseMenuItem extends JMenuItem implements ActionListener {
    /**
     * Create the "Close" menu item.
     * @param label The label (String) of the menu item.
     * @param accelerator The accelerator for this menu item.
     */
    public CloseMenuItem(String label, KeyStroke accelerator) {
        super(label);
        this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Close the foreground window.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        // The window is looked up when the item is chosen, so it closes whichever window is in
        // front at that moment.
        GraphicsScreen.foregroundWindow().close();
    }
}
