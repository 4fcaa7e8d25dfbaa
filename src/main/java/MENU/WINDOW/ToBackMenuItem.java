package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "To Back" (a window) Menu Item.
 */
final class ToBackMenuItem extends JMenuItem implements ActionListener {
    /**
     * Create the "To Back" menu item.
     * @param label The label (String) of the menu item.
     * @param accelerator The accelerator for this menu item.
     */
    public ToBackMenuItem(String label, KeyStroke accelerator) {
        super(label);
        // There is no null check here, so callers must pass a key stroke; WindowMenu always does.
        this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * bring the foreground window to the back.
     * @param event The action event.
     */    
    public void actionPerformed(ActionEvent event){
        // The window is looked up when the item is chosen, so the item follows whichever window is
        // in front.
        GraphicsScreen.foregroundWindow().toBack();
    }
}
