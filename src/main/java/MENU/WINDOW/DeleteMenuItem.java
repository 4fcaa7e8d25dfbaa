package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsWindow;

import INTERFACE.IfaceTable;

import USERERROR.UserError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * "Delete" (a window) Menu Item.
 */
final class DeleteMenuItem extends JMenuItem implements ActionListener  {
    /**
     * Create a "Delete" menu item.
     * @param label The label (String) of the menu item.
     */
    public DeleteMenuItem(String label) {
        super(label);
        this.addActionListener(this);
    }
    /**
     * Delete the foreground window.
     * @param event The action event.
     */    
    public void actionPerformed(ActionEvent event){
        // The foreground window is read when the item is chosen, and only its ID is handed to the
        // screen for deletion.
        GraphicsWindow window=GraphicsScreen.foregroundWindow();
        try {
            GraphicsScreen.delete(window.windowID());
        } catch (UserError ue){
            // A refused delete is reported as a "Menu Error" and does not propagate out of the
            // event handler.
            IfaceTable.error("Menu Error",ue.getMessage());
        }
    }
}
