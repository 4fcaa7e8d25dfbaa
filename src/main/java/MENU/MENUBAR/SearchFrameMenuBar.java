package MENU.MENUBAR;

import MENU.SEARCHEDIT.SearchFrameEditMenu;

import java.awt.Color;

import javax.swing.JMenuBar;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchFrameMenuBar generates the main menubar
 * for the search frame.</p>
 */
public final class SearchFrameMenuBar extends JMenuBar
{
  /**
   * Pale pink, kept apart from the main frame's colour. SearchFrameEditMenu reads it for its own
   * background.
   */
  public static final Color color = new Color(1.0f,0.9f,1.0f);

  /**
   * Constructor
   */
  public SearchFrameMenuBar()
  {
    super();
    setBackground(color);
    add(new SearchFrameEditMenu("Edit"));
  }

}
