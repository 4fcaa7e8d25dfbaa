/*
 * Builds the search window's Edit menu. When picked, each item calls one method on the search
 * frame that GraphicsScreen returns at that moment: copy, paste, paste address, paste value or
 * select all.
 */
package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import MENU.MENUBAR.SearchFrameMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchFrameEditMenu creates the Edit menu
 * in the search window.</p>
 */
public final class SearchFrameEditMenu extends JMenu
{
  public static final int COPY=0;
  public static final int PASTE=1;
  public static final int PASTEADDR=2;
  public static final int ZERO=3;

  /**
   * Constructor
   */
  public SearchFrameEditMenu(String s)
  {
    super(s);
    // Takes the search bar's pale pink rather than the main bar's yellow, so the two frames' menus
    // look different.
    setBackground(SearchFrameMenuBar.color);

    add(new SearchCopyMenuItem
        ("Copy",KeyStroke.getKeyStroke(KeyEvent.VK_C,GraphicsScreen.acceleratorMask)));
    add(new SearchPasteMenuItem
        ("Paste",KeyStroke.getKeyStroke(KeyEvent.VK_V,GraphicsScreen.acceleratorMask)));
    // The three paste items share the V key and differ only by modifiers. Paste uses the mask
    // alone, Paste Address adds Shift, and Paste Value adds Shift and Alt.
    add(new SearchPasteAddressMenuItem
        ("Paste Address",KeyStroke.getKeyStroke(KeyEvent.VK_V,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK)));
    add(new SearchPasteValueMenuItem
        ("Paste Value",KeyStroke.getKeyStroke(KeyEvent.VK_V,GraphicsScreen.acceleratorMask|ActionEvent.SHIFT_MASK|ActionEvent.ALT_MASK)));
    add(new SearchSelectAllMenuItem
        ("Select All",KeyStroke.getKeyStroke(KeyEvent.VK_A,GraphicsScreen.acceleratorMask)));
  }
}
