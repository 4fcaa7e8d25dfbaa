package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchPasteAddressMenuItem generates menu items for
 * the Edit menu in the search window.</p>
 */
final class SearchPasteAddressMenuItem extends JMenuItem implements ActionListener
{
  public SearchPasteAddressMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // The frame is fetched when the item fires, not stored, so this item never keeps a reference
    // to a search frame.
    GraphicsScreen.searchFrame().pasteAddress();
  }
}
