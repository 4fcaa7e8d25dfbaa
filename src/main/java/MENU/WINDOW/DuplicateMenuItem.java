package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsWindow;

import INTERFACE.IfaceTable;

import USERERROR.UserError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "Duplicate" (a window) Menu Item.
 */
final class DuplicateMenuItem extends JMenuItem implements ActionListener{
    /**
     * Create a "Duplicate" menu item.
     * @param label The label (String) of the menu item.
     * @param accelerator The accelerator for this menu item.
     */
    public DuplicateMenuItem(String label, KeyStroke accelerator) {
        super(label);
        // The accelerator is optional; with null the item has no shortcut.
        if(accelerator != null) this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Duplicate the foreground window.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        GraphicsWindow window=GraphicsScreen.foregroundWindow();
        try {
            // The copy is made from the window in front when the item is chosen, with null passed
            // as the argument.
            window.copy(null);
        } catch (UserError ue){
            // A UserError from the copy is reported as a "Menu Error" and does not escape the
            // Swing event handler.
            IfaceTable.error("Menu Error",ue.getMessage());
        }
    }
}
