/*
 * Menu item, labelled with a register's name, that searches the current scroll pane for that
 * register's value.
 */
package MENU.EDIT;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsScrollPane;

import STORAGE.GENERAL.Register;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * SearchRegisterMenuItem.
 */
final class SearchRegisterMenuItem extends JMenuItem
implements ActionListener {

  /**
   * Constructor.
   */
  public SearchRegisterMenuItem(Register myRegister) {
    super(myRegister.name().text());
    register = myRegister;
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    GraphicsScrollPane pane = GraphicsScreen.currentScrollPane();
    if (pane!=null) {
      // The register is read at click time, so the search uses its latest value. When there is no
      // current scroll pane, the click does nothing.
      pane.searchAddress(register.data().read());
  } }

  /**
   * Register which this menu item finds.
   */
  private Register register;
}
