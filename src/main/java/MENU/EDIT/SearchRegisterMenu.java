/*
 * Submenu of address-search entries, with the program counter first and then integer registers 0
 * to 30.
 */
package MENU.EDIT;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import STORAGE.CPU.CPU;

import javax.swing.JMenu;

/**
 * SearchRegisterMenu.
 */
public final class SearchRegisterMenu extends JMenu {

  public SearchRegisterMenu(String label) {
    super(label);
    add(new SearchRegisterMenuItem(CPU.general().pcReg()));
    for (int r=0 ; r<31 ; r++)
      try {
        // A register that throws MachineCheck is left out, and the loop goes on to the next one.
        add(new SearchRegisterMenuItem(CPU.general().integerReg(r))); }
      catch (MachineCheck ex) {}
  }
}
