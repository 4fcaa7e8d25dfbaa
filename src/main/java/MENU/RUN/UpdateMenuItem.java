package MENU.RUN;

import WATCH.Watch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: UpdateMenuItem generates the menu item for
 * requesting a display update.</p>
 */
final class UpdateMenuItem extends JMenuItem implements ActionListener
{
  private int newMode;

  public UpdateMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  /**
   * Unlike the Run items, this sends no simulator request code. It only flags a display update
   * through Watch.
   */
  public void actionPerformed(ActionEvent event)
  {
    Watch.setRequestUpdate();
  }
}
