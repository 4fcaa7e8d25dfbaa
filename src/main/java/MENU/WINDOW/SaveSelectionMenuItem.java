package MENU.WINDOW;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsWindow;

import INTERFACE.IfaceTable;

import USERERROR.UserError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Open "Save Selection" file chooser (and menu item).
 */
final class SaveSelectionMenuItem extends JMenuItem implements ActionListener {
    /**
     * Create a "Save Selection" menu item.
     * @param label The label (String) of the menu item.
     */
    public SaveSelectionMenuItem(String label) {
        super(label);
        this.addActionListener(this);
    }
    /**
     * Bring up a "Save Selection" file chooser.
     * @param event The action event.
     */    
    public void actionPerformed(ActionEvent event){
        GraphicsWindow window=GraphicsScreen.foregroundWindow();
        try {
            // If the chooser throws UserError, the simulator request and repaint below are skipped
            // and only the error is reported.
            FileConfig.fileChooser().chooseSaveSelectFile(window);
            // Posted only after the chooser returns without error; the machine stops, as after
            // Clear, and stays loaded.
            Simulator.setSimulatorRequest(Simulator.REQUEST_STOP);
            GraphicsScreen.repaintAll();
        } catch (UserError ue){
            IfaceTable.error("Menu Error",ue.getMessage());
        }
    }
}
