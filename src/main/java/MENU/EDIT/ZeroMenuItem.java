/*
 * Menu item that zeroes the current view's selection and then has GraphicsScreen refresh that
 * view's iface, in the same order as the paste item.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * ZeroMenuItem.
 */
final class ZeroMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public ZeroMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    GraphicsView view = GraphicsScreen.currentView();
    view.zeroSelection();
    // The refresh comes after the zeroing so it shows the new contents.
    GraphicsScreen.refreshIface(view.iface());
  }
}
