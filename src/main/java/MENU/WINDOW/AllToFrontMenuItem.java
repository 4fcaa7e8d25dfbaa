package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "All to Front" Menu Item.
 */
final class AllToFrontMenuItem extends JMenuItem implements ActionListener {
    /**
     * Create the "All to Front" menu item.
     * @param label The label (String) of the menu item.
     * @param accelerator The accelerator for this menu item.
     */
    public AllToFrontMenuItem(String label, KeyStroke accelerator) {
        super(label);
        // A null accelerator leaves the item with no shortcut; the check keeps null from being
        // passed to setAccelerator.
        if(accelerator != null) this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Bring All to Front in the window package.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        // Acts on every window at once, not only the foreground one.
        GraphicsScreen.bringAllToFront();
    }
}
