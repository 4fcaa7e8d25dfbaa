/*
 * Menu item that copies the current view's selection, acting as its own action listener for both
 * clicks and its accelerator.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * CopyMenuItem. A menu item in the edit menu.
 */
final class CopyMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public CopyMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // No refresh follows here, unlike the paste and zero items.
    GraphicsScreen.currentView().copySelection();
  }
}
