package MENU.WATCH;

import javax.swing.JMenu;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchEnableMenu creates the WatchEnable menu.</p>
 */
final class WatchEnableMenu extends JMenu
{
  // types of watchpoints
  public static final int WRITESTOP=0;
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
    // Its items read Watch.watchEnable() only when built, so their ticks reflect the mask at
    // construction time.
    super(s);

    // Second argument is the enable bit flag
    add(new WatchEnableMenuItem("Stop on Write",1));
    add(new WatchEnableMenuItem("Stop on Read",2));
    add(new WatchEnableMenuItem("Stop on Execute",4));

    // Bits are 1, 2, 4 for stop, 8, 16, 32 for update, and 64, 128, 256 for trace modes. A new
    // item needs an unused power of two.
    addSeparator();
    add(new WatchEnableMenuItem("Update on Write",8));
    add(new WatchEnableMenuItem("Update on Read",16));
    add(new WatchEnableMenuItem("Update on Execute",32));

    addSeparator();
    add(new WatchEnableMenuItem("Trace in User Mode",64));
    add(new WatchEnableMenuItem("Trace in Kernel Mode",128));
    add(new WatchEnableMenuItem("Trace in PAL Mode",256));
  }
}
