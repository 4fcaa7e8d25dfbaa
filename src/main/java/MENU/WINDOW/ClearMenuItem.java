package MENU.WINDOW;

import EXECUTION.EXECUTE.Simulator;

import GRAPHICS.GraphicsScreen;

import INTERFACE.IfaceTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Clear Clear Menu Item.
 */
final class ClearMenuItem extends JMenuItem implements ActionListener{
    /**
     * Create the "Clear" menu item.
     * @param label The label (String) of the menu item.
     * @param accelerator The accelerator for this menu item.
     */
    public ClearMenuItem(String label, KeyStroke accelerator) {
        super(label);
        // The accelerator is set without a null check, so callers must pass a key stroke.
        this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Clear the trace and terminal.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        // The simulator request is posted before the table is cleared, and the repaint comes last
        // so every window shows both changes.
        Simulator.setSimulatorRequest(Simulator.REQUEST_STOP);
        IfaceTable.clear();    
        GraphicsScreen.repaintAll();
    }
}
