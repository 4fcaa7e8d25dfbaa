/*
 * Builds the application frame's menu bar, a pale yellow JMenuBar holding the File, Edit, Run,
 * Watch, Display and Window menus in that order. Each menu's title is passed in here and its items
 * are built by its own class.
 */
package MENU.MENUBAR;

import MENU.DISPLAY.DisplayMenu;
import MENU.EDIT.EditMenu;
import MENU.FILE.FileMenu;
import MENU.RUN.RunMenu;
import MENU.WATCH.WatchMenu;
import MENU.WINDOW.WindowMenu;

import java.awt.Color;

import javax.swing.JMenuBar;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: GraphicsFrameMenuBar generates the main menubar
 * for the application frame.</p>
 */
public final class GraphicsFrameMenuBar extends JMenuBar
{
  // Indices for menus
  public static final int FILE=0;
  public static final int EDIT=1;
  public static final int ASSEMBLE=2;
  public static final int RUN=3;
  public static final int WATCH=4;
  public static final int DISPLAY=5;
  public static final int WINDOW=6;

  /**
   * Pale yellow, with red and green at full and blue at 0.7. The Run and Watch menus read this
   * field so their background matches the bar.
   */
  public static final Color color = new Color(1.0f,1.0f,0.7f);

  /**
   * Constructor
   */
  public GraphicsFrameMenuBar()
  {
    super();

    setBackground(color);

    // Add menus
    add(new FileMenu("File"));
    add(new EditMenu("Edit"));
    add(new RunMenu("Run"));
    add(new WatchMenu("Watch"));
    add(new DisplayMenu("Display"));
    add(new WindowMenu("Window"));
  }

}
