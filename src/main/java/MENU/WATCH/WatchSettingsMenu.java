package MENU.WATCH;

import WATCH.Watch;

import javax.swing.JMenu;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchSettingsMenu creates the WatchSettings menu.</p>
 */
final class WatchSettingsMenu extends JMenu
{
  // types of watchpoints
  public static final int WRITESTOP=0;
  public static final int READSTOP=1;
  public static final int EXECSTOP=2;
  public static final int WRITEUPDATE=3;
  public static final int READUPDATE=4;
  public static final int EXECUPDATE=5;
  public static final int USERUPDATE=6;

  /**
   * Constructor
   */
  public WatchSettingsMenu(String s)
  {
    // Uses the same bits as the first six enable flags, 1 to 32, but toggles Watch's settings
    // mask. There are no trace-mode bits here.
    super(s);

    // Second argument is the setting bit flag
    add(new WatchSettingsMenuItem("Stop on Write",Watch.WRITESTOP));
    add(new WatchSettingsMenuItem("Stop on Read",Watch.READSTOP));
    add(new WatchSettingsMenuItem("Stop on Execute",Watch.EXECSTOP));
    addSeparator();
    add(new WatchSettingsMenuItem("Update on Write",Watch.WRITEUPDATE));
    add(new WatchSettingsMenuItem("Update on Read",Watch.READUPDATE));
    add(new WatchSettingsMenuItem("Update on Execute",Watch.EXECUPDATE));
  }
}
