package MENU.WINDOW;

import DISPLAY.Iface;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * View (interface) Menu Item.
 */
final class ViewMenuItem extends JMenuItem implements ActionListener{
    // The interface to be displayed.
    private Iface iface;
    /**
     * Create a View menu item for displaying an interface.
     * @param iface The interface to be displayed.
     * @param accelerator The accelerator for this menu item.
     */
    public ViewMenuItem(Iface iface, KeyStroke accelerator) {
        // The label is taken from the interface title when the item is built; iface must not be
        // null.
        super(iface.title());
        this.iface=iface;
        if(accelerator != null) this.setAccelerator(accelerator);
        this.addActionListener(this);
    }
    /**
     * Display the selected interfaces.
     * @param event The action event.
     */   
    public void actionPerformed(ActionEvent event){
        // The interface is shown in the window in front when the item is chosen, which may not be
        // the window whose panes built this menu.
        GraphicsScreen.foregroundWindow().setCurrentScrollPane(iface);
    }
}
