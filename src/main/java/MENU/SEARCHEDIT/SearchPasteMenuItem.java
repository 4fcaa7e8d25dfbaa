package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchPasteMenuItem generates menu items for
 * the Edit menu in the search window.</p>
 */
final class SearchPasteMenuItem extends JMenuItem implements ActionListener
{
  public SearchPasteMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // Plain paste. The address and value variants are separate items bound to Shift and Shift+Alt
    // on the same V key.
    GraphicsScreen.searchFrame().pasteSelection();
  }
}
