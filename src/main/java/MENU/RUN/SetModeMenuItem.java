package MENU.RUN;

import EXECUTION.EXECUTE.Simulator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SetModeMenuItem generates menu items for
 * the Run menu.</p>
 */
final class SetModeMenuItem extends JMenuItem implements ActionListener
{
  /**
   * Simulator request code sent on every activation. It is fixed at construction.
   */
  private int newMode;

  public SetModeMenuItem(String s,KeyStroke key,int newMode)
  {
    super(s);

    setAccelerator(key);
    this.newMode = newMode;

    addActionListener(this);
  }

  /**
   * Runs on the event dispatch thread whenever the item is clicked or its accelerator is pressed.
   */
  public void actionPerformed(ActionEvent event)
  {
    Simulator.setSimulatorRequest(newMode);
  }
}
