package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * KernelFileMenuItem. A menu item in the File menu.
 */
final class KernelFileMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public KernelFileMenuItem(String label) {
    super(label);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // Sending the restart request right after the chooser lets the simulator act on the new choice.
    // The repaint updates every window.
    FileConfig.fileChooser().chooseKernelFile();
    Simulator.setSimulatorRequest(Simulator.REQUEST_RESTART);
    GraphicsScreen.repaintAll();
  }
}
