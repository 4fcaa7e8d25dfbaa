package MENU.WINDOW;

import GRAPHICS.GraphicsScreen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Set Trace/Terminal Auto Bring to Front Menu Item.
 */
final class SetTraceToFrontMenuItem extends JCheckBoxMenuItem implements ItemListener {
    /**
     * Create a Check box menu item "Auto Trace To Front".
     * @param label The label (String) of the menu item.
     */
    public SetTraceToFrontMenuItem(String label) {
        super(label);
        // The state is set before the listener is added, so initialising the tick does not trigger
        // a toggle.
        this.setState(GraphicsScreen.traceToFront());
        this.addItemListener(this);
    }
    /**
     * Toggle the setting for all the windows.
     * @param event The item event.
     */    
    public void itemStateChanged(ItemEvent event) {
        switch (event.getStateChange()) {
            case ItemEvent.SELECTED:
                GraphicsScreen.setTraceToFront(true);
            break;
            case ItemEvent.DESELECTED:
                GraphicsScreen.setTraceToFront(false);
            break;
            default:
            break;
        }
        // The setting is shared by all windows, so the menu bar is set again after every toggle.
        GraphicsScreen.setMenuBar();
    }
}
