package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * PalFileMenuItem. A menu item in the File menu.
 */
final class PalFileMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public PalFileMenuItem(String label) {
    super(label);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // Follows the same order as the other file items: choose the file, then send the restart
    // request, then repaint all windows.
    FileConfig.fileChooser().choosePalFile();
    Simulator.setSimulatorRequest(Simulator.REQUEST_RESTART);
    GraphicsScreen.repaintAll();
  }
}
