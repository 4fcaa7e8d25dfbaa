/*
 * Builds the Edit menu with copy, paste, address paste, zero and select-all items, then, after a
 * separator, the two search entries. Each keyed item combines a letter with
 * GraphicsScreen.acceleratorMask. The constants give the positions of the first five items in the
 * order they are added.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * EditMenu.
 */
public final class EditMenu extends JMenu {

  /**
   * Constructor.
   */
  public EditMenu(String label) {
    super(label);
    setBackground(GraphicsFrameMenuBar.color);
    add(new CopyMenuItem("Copy",
      KeyStroke.getKeyStroke(KeyEvent.VK_C, GraphicsScreen.acceleratorMask)));
    add(new PasteMenuItem("Paste",
      KeyStroke.getKeyStroke(KeyEvent.VK_V, GraphicsScreen.acceleratorMask)));
    // This shares the V key with Paste, and adding SHIFT_MASK to the mask keeps the two shortcuts
    // apart.
    add(new PasteAddressMenuItem("Paste Address",
      KeyStroke.getKeyStroke(KeyEvent.VK_V,
      GraphicsScreen.acceleratorMask | InputEvent.SHIFT_MASK)));
    add(new ZeroMenuItem("Zero",
      KeyStroke.getKeyStroke(KeyEvent.VK_Z, GraphicsScreen.acceleratorMask)));
    add(new SelectAllMenuItem("Select All",
      KeyStroke.getKeyStroke(KeyEvent.VK_A,
      GraphicsScreen.acceleratorMask)));
    addSeparator();
    add(new SearchMenuItem("Find ...",
      KeyStroke.getKeyStroke(KeyEvent.VK_F, GraphicsScreen.acceleratorMask)));
    // This entry has no accelerator because it is a submenu of register entries.
    add(new SearchRegisterMenu("Find Address ..."));
  }

  /**
   * Labels.
   */
  public static final int COPY=0, PASTE=1, PASTEADDR=2, ZERO=3,
                          SELECTALL=4;
}
