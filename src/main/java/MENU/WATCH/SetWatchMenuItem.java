/*
 * Menu item that sets, on the active view, the watch flags selected in the current watch settings.
 * It then refreshes that view's interface so the change shows.
 */
package MENU.WATCH;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import WATCH.Watch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SetWatchMenuItem generates menu item for
 * setting watchpoints.</p>
 */
final class SetWatchMenuItem extends JMenuItem implements ActionListener
{
  public SetWatchMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    GraphicsView v = GraphicsScreen.currentView();
    v.setWatchFlags(Watch.watchSettings());
    // Refreshes only this view's interface, whereas Clear All Watchpoints repaints every window.
    GraphicsScreen.refreshIface(v.iface());
  }
}
