package MENU.SEARCHEDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <p>Title: Tsunami Simulator GUI</p>
 * <p>Description: SearchCopyMenuItem generates menu items for
 * the Edit menu in the search window.</p>
 */
final class SearchCopyMenuItem extends JMenuItem implements ActionListener
{
  public SearchCopyMenuItem(String s,KeyStroke key)
  {
    super(s);

    setAccelerator(key);

    addActionListener(this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // Looks up the search frame on each activation rather than holding it. The item follows
    // whichever frame GraphicsScreen returns at that moment.
    GraphicsScreen.searchFrame().copySelection();
  }
}
