package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * QuitMenuItem. A menu item in the File menu.
 */
final class QuitMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public QuitMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // This handler does not end the program itself. Quitting is left to the simulator through
    // the exit request.
    Simulator.setSimulatorRequest(Simulator.REQUEST_EXIT);
  }
}
