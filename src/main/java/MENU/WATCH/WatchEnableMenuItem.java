package MENU.WATCH;

import GRAPHICS.GraphicsScreen;

import WATCH.Watch;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchEnableMenuItem generates menu items for
 * enabling watchpoints.</p>
 */
final class WatchEnableMenuItem extends JCheckBoxMenuItem implements ItemListener
{
  /**
   * The single bit of the enable mask that this item owns.
   */
  private int flag;

  /**
   * State is read from the mask before the listener is added, so this initial setState does not
   * fire itemStateChanged.
   */
  public WatchEnableMenuItem(String s,int flag)
  {
    super(s);

    // Save flag
    this.flag=flag;

    // Set state
    setState((Watch.watchEnable()&flag) != 0);

    // Add listener
    addItemListener(this);
  }

  /**
   * Sets or clears only this item's bit and leaves the other flags in the mask as they were.
   */
  public void itemStateChanged(ItemEvent event)
  {
    // Test if checked or not
    switch(event.getStateChange())
    {
      case ItemEvent.SELECTED:
           Watch.setWatchEnable(flag);
           break;

      case ItemEvent.DESELECTED:
           Watch.clearWatchEnable(flag);
           break;
    }

    // Refresh screen
    GraphicsScreen.setMenuBar();
  }
}
