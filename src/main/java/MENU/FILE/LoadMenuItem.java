package MENU.FILE;

import EXECUTION.EXECUTE.Simulator;
import EXECUTION.FILE.FileConfig;

import GRAPHICS.GraphicsScreen;

import USERERROR.UserError;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * LoadMenuItem. A menu item in the File menu.
 */
final class LoadMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public LoadMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // A UserError from the chooser is ignored, but the restart request and the repaint still run,
    // so the screens refresh even when loading fails.
    try {FileConfig.fileChooser().chooseLoadConfigFile();}
    catch (UserError err) {/* no action */}
    Simulator.setSimulatorRequest(Simulator.REQUEST_RESTART);
    GraphicsScreen.repaintAll();
  }
}
