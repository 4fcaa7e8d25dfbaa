/*
 * Menu item whose action brings the search frame held by GraphicsScreen to the front.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * SearchMenuItem.
 */
final class SearchMenuItem extends JMenuItem implements ActionListener {

  public SearchMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // No search runs in this handler. It only raises the frame.
    GraphicsScreen.searchFrame().bringToFront();
  }
}
