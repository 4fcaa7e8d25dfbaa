/*
 * Menu item that asks for a file to save the configuration to, then requests a simulator restart
 * and repaints every window.
 */
package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;

import USERERROR.UserError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * SaveMenuItem. A menu item in the File menu.
 */
final class SaveMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public SaveMenuItem(String label) {
    super(label);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    try {FileConfig.fileChooser().chooseSaveConfigFile();}
    catch (UserError err) {/* no action */}
    // A UserError from the save dialog is ignored, so the restart and repaint happen whether or
    // not the save worked.
    Simulator.setSimulatorRequest(Simulator.REQUEST_RESTART);
    GraphicsScreen.repaintAll();
  }
}
