/*
 * Menu item that selects everything in the current view and repaints the foreground window so the
 * new selection shows.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * SelectAllMenuItem.
 */
final class SelectAllMenuItem extends JMenuItem implements ActionListener {

  public SelectAllMenuItem(String label, KeyStroke accelerator) {
    super(label);
    setAccelerator(accelerator);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    GraphicsWindow win = GraphicsScreen.foregroundWindow();
    GraphicsScreen.currentView().selectAll();
    // Only the foreground window is repainted, not every window as the file items do.
    win.repaint();
  }
}
