/*
 * Builds a submenu of check boxes, one per Watch enable bit: three stop conditions, three update
 * conditions and three trace modes, split by separators. Each item shows and toggles its own bit
 * in Watch's enable mask. The settings submenu has only the first six items.
 */
package MENU.WATCH;

import WATCH.Watch;

import javax.swing.JMenu;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchEnableMenu creates the WatchEnable menu.</p>
 */
final class WatchEnableMenu extends JMenu
{
  // types of watchpoints
  public static final int WRITESTOP=0;
  /**
   * These are menu positions only; the items are built from Watch's flag constants, not from these
   * values.
   */
  public static final int READSTOP=1;
  public static final int EXECSTOP=2;
  public static final int WRITEUPDATE=3;
  public static final int READUPDATE=4;
  public static final int EXECUPDATE=5;
  public static final int USERUPDATE=6;
  public static final int KERNELUPDATE=7;
  public static final int PALUPDATE=8;

  /**
   * Constructor
   */
  public WatchEnableMenu(String s)
  {
    // Sets no background colour of its own, unlike the top-level menus.
    super(s);

    // Second argument is the enable bit flag
    add(new WatchEnableMenuItem("Stop on Write",Watch.WRITESTOP));
    // Each check box takes its first tick state from Watch.watchEnable() when the box is built.
    add(new WatchEnableMenuItem("Stop on Read",Watch.READSTOP));
    add(new WatchEnableMenuItem("Stop on Execute",Watch.EXECSTOP));

    addSeparator();
    add(new WatchEnableMenuItem("Update on Write",Watch.WRITEUPDATE));
    add(new WatchEnableMenuItem("Update on Read",Watch.READUPDATE));
    add(new WatchEnableMenuItem("Update on Execute",Watch.EXECUPDATE));

    addSeparator();
    // The trace group is found only in this enable submenu.
    add(new WatchEnableMenuItem("Trace in User Mode",Watch.USERUPDATE));
    add(new WatchEnableMenuItem("Trace in Kernel Mode",Watch.KERNELUPDATE));
    add(new WatchEnableMenuItem("Trace in PAL Mode",Watch.PALUPDATE));
  }
}
