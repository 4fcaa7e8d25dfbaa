/*
 * Menu item that clears, in the active view, the watch flags given by the current watch settings.
 * It then refreshes the interface shown by that view.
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
 * <p>Description: ClearWatchMenuItem generates menu item for
 * clearing watchpoints.</p>
 */
final class ClearWatchMenuItem extends JMenuItem implements ActionListener
{
  public ClearWatchMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);

  }

  public void actionPerformed(ActionEvent event)
  {
    // The view is fetched when the item is clicked, so the item acts on whichever view is current
    // then, not the one current when the menu was built.
    GraphicsView v = GraphicsScreen.currentView();
    v.clearWatchFlags(Watch.watchSettings());
    GraphicsScreen.refreshIface(v.iface());
  }
}
