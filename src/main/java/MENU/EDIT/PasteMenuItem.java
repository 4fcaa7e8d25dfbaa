/*
 * Menu item that pastes into the current view's selection and then has GraphicsScreen refresh that
 * view's iface.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * PasteMenuItem. A menu item in the edit menu.
 */
final class PasteMenuItem extends JMenuItem implements ActionListener {

  /**
   * Constructor.
   */
  public PasteMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // The view is held in a local so the refresh gets the iface of the same view that took the
    // paste.
    GraphicsView view = GraphicsScreen.currentView();
    view.pasteSelection();
    GraphicsScreen.refreshIface(view.iface());
  }
}
