package MENU.WATCH;

import GRAPHICS.GraphicsScreen;

import WATCH.Watch;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchSettingsMenuItem generates menu items for
 * watchpoint settings.</p>
 */
final class WatchSettingsMenuItem extends JCheckBoxMenuItem implements ItemListener
{
  /**
   * The single bit of the settings mask that this item owns.
   */
  private int flag;

  /**
   * State is taken from the settings mask before the listener is attached, so the initial setState
   * triggers no change handling.
   */
  public WatchSettingsMenuItem(String s,int flag)
  {
    super(s);

    // Save flag
    this.flag=flag;

    // Set state
    setState((Watch.watchSettings()&flag) != 0);

    // Add listener
    addItemListener(this);
  }

  /**
   * Changes only this item's bit in the settings mask. Watch, Set and Clear read that mask when
   * they fire.
   */
  public void itemStateChanged(ItemEvent event)
  {
    // Test if checked or not
    switch(event.getStateChange())
    {
      case ItemEvent.SELECTED:
           Watch.setWatchSettings(flag);
           break;

      case ItemEvent.DESELECTED:
           Watch.clearWatchSettings(flag);
           break;
    }

    // Refresh screen
    GraphicsScreen.setMenuBar();
  }
}
