package MENU.WATCH;

import GRAPHICS.GraphicsScreen;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: ClearAllMenuItem generates menu item for
 * clearing all watchpoints.</p>
 */
final class ClearAllMenuItem extends JMenuItem implements ActionListener
{
  public ClearAllMenuItem(String s)
  {
    super(s);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Clears watchpoints in both CPU and physical memory, whatever the current view is. It then
    // repaints every window rather than a single interface.
    CPU.clearWatchPoints();
    Physical.clearWatchPoints();
    GraphicsScreen.repaintAll();
  }
}
