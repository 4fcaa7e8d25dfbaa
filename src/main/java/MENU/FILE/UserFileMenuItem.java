package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * UserFileMenuItem. A menu item in the File menu.
 */
final class UserFileMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public UserFileMenuItem(String label) {
    super(label);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // Choose the file first, then send the restart request so the simulator sees the choice, then
    // repaint every window.
    FileConfig.fileChooser().chooseUserFile();
    Simulator.setSimulatorRequest(Simulator.REQUEST_RESTART);
    GraphicsScreen.repaintAll();
  }
}
