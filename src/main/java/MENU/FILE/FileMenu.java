/*
 * Builds the File menu with load and save, the PAL, kernel and user file choosers, and quit,
 * followed by a submenu of author details. Only load and quit get accelerators from
 * GraphicsScreen.acceleratorMask, so the others can be reached only by clicking. Each item handles
 * its own action.
 */
package MENU.FILE;

import GRAPHICS.GraphicsScreen;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * FileMenu. File menu on menubar.
 */
public final class FileMenu extends JMenu {

  /**
   * Constructor.
   */
  public FileMenu(String label) {

    // init
    super(label);
    setBackground(GraphicsFrameMenuBar.color);

    // add menu items
    add(new LoadMenuItem("Load File Specification ...",
      KeyStroke.getKeyStroke(KeyEvent.VK_N,
      GraphicsScreen.acceleratorMask)));
    add(new SaveMenuItem("Save File Specification ..."));
    addSeparator();
    add(new PalFileMenuItem("Specify PAL File ..."));
    add(new KernelFileMenuItem("Specify Kernel File ..."));
    add(new UserFileMenuItem("Specify User File ..."));
    add(new QuitMenuItem("Quit",
      KeyStroke.getKeyStroke(KeyEvent.VK_Q,
      GraphicsScreen.acceleratorMask)));
    addSeparator();
    // The submenu entries have no action listeners, so choosing them does nothing and they only
    // display text.
    JMenu aboutMenu=new JMenu(
      "Alpha Simulator version 10.007 5th December 2006");
    aboutMenu.add(new JMenuItem("Copyright"));
    aboutMenu.add(new JMenuItem("Jane Doe"));
    aboutMenu.add(new JMenuItem("Computer Science Department"));
    aboutMenu.add(new JMenuItem("Example University"));
    aboutMenu.add(new JMenuItem("Example Country"));
    aboutMenu.add(new JMenuItem("author@mail.example"));
    add(aboutMenu);
  }

  /**
   * Constants.
   */
  public static final int LOAD=0, SAVE=1, BOOT=2, KERNEL=3, USER=4, QUIT=5;
}
