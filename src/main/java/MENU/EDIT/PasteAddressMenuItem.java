/*
 * Menu item whose click or accelerator key makes the current graphics view paste an address, then
 * refreshes that view's interface on screen.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * PasteAddressMenuItem. A menu item in the edit menu.
 */
final class PasteAddressMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public PasteAddressMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    GraphicsView view = GraphicsScreen.currentView();
    view.pasteAddress();
    // The refresh comes after the paste so that whatever the paste wrote is shown.
    GraphicsScreen.refreshIface(view.iface());
  }
}
