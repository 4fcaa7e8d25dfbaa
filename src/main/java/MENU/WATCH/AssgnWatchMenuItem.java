/*
 * Menu item that, when clicked, passes the current watch settings to the active view's
 * assignWatchFlags. It then refreshes the display for that view's interface.
 */
package MENU.WATCH;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import WATCH.Watch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: AssgnWatchMenuItem generates menu item for
 * assigning watchpoints.</p>
 */
final class AssgnWatchMenuItem extends JMenuItem implements ActionListener
{
  /**
   * Takes no accelerator, unlike Set and Clear Watchpoints.
   */
  public AssgnWatchMenuItem(String s)
  {
    super(s);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    GraphicsView v = GraphicsScreen.currentView();
    v.assignWatchFlags(Watch.watchSettings());
    GraphicsScreen.refreshIface(v.iface());
  }
}
