package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchSelectAllMenuItem generates menu items for
 * the Edit menu in the search window.</p>
 */
final class SearchSelectAllMenuItem extends JMenuItem implements ActionListener
{
  public SearchSelectAllMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // Fetches the search frame when chosen, so the item keeps no reference to it between
    // activations.
    GraphicsScreen.searchFrame().selectAll();
  }
}
