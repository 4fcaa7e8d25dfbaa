/*
 * Builds the Watch menu. Its items set, assign or clear watch flags on the current view, or clear
 * every watchpoint. The settings and enable submenus follow. The flags ticked in the settings
 * submenu are the ones the set, assign and clear items apply.
 */
package MENU.WATCH;

import GRAPHICS.GraphicsScreen;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: WatchMenu creates the Watch menu.</p>
 */
public final class WatchMenu extends JMenu
{
  public static final int SET=0;
  public static final int ASSIGN=1;
  public static final int CLEAR=2;
  public static final int CLEARALL=3;
  public static final int SETTINGFLAGS=4;
  public static final int ENABLEFLAGS=5;

  /**
   * Constructor
   */
  public WatchMenu(String s)
  {
    super(s);
    setBackground(GraphicsFrameMenuBar.color);

    add(new SetWatchMenuItem("Set Watchpoints",KeyStroke.getKeyStroke(KeyEvent.VK_W,GraphicsScreen.acceleratorMask)));
    add(new AssgnWatchMenuItem("Assign Watchpoints"));
    // Same W key as Set Watchpoints; the added Shift picks Clear.
    add(new ClearWatchMenuItem("Clear Watchpoints",KeyStroke.getKeyStroke(KeyEvent.VK_W,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK)));
    add(new ClearAllMenuItem("Clear All Watchpoints"));

    addSeparator();
    // Its ticks choose which flags the three view items above apply.
    add(new WatchSettingsMenu("Watchpoint Setting Flags ..."));
    add(new WatchEnableMenu("Watchpoint Enable Flags ..."));
  }
}
