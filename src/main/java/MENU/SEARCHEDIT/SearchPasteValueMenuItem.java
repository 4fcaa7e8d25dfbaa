package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchPasteValueMenuItem generates menu items for
 * the Edit menu in the search window.</p>
 */
final class SearchPasteValueMenuItem extends JMenuItem implements ActionListener
{
  public SearchPasteValueMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // Bound to V with Shift and Alt added to the accelerator mask. It is the only one of the three
    // V shortcuts that uses Alt.
    GraphicsScreen.searchFrame().pasteValue();
  }
}
