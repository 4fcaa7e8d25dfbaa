package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsScrollPane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Set Trace/Terminal Scroll Menu Item.
 */
final class SetScrollMenuItem extends JCheckBoxMenuItem implements ItemListener {
    /**
     * Create a Check box menu item "Auto Scroll".
     * @param label The label (String) of the menu item.
     */
    public SetScrollMenuItem(String label) {
        super(label);
        GraphicsScrollPane scrollPane=GraphicsScreen.currentScrollPane();
        // The initial tick reflects the pane current at build time; with no current pane the box
        // stays unticked. The listener is added afterwards, so this does not fire it.
        if(scrollPane != null) this.setState(scrollPane.scroll());
        this.addItemListener(this);
    }
    /**
     * Toggle the setting for the foreground scroll pane.
     * @param event The item event.
     */    
    public void itemStateChanged(ItemEvent event) {
        // The pane is fetched on every toggle, so the setting goes to whichever pane is current
        // then.
        GraphicsScrollPane scrollPane=GraphicsScreen.currentScrollPane();
        if(scrollPane == null) return;
        switch (event.getStateChange()) {
            case ItemEvent.SELECTED:
                scrollPane.setScroll(true);
            break;
            case ItemEvent.DESELECTED:
                scrollPane.setScroll(false);
            break;
            default:
            break;
        }
    }
}
