package MENU.WINDOW;

import DISPLAY.IfaceError;

import GRAPHICS.GraphicsScreen;
import GRAPHICS.GraphicsWindow;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.KeyStroke;

/**
 * Window Menu.
 */
public final class WindowMenu extends JMenu {
    public static final int SAVE=0,REFRESH=1,CURRENTREGS=2,SAVEDREGS=3,
    USERMEMORY=4,KERNELMEMORY=5,PALMEMORY=6,PAGETABLEMEMORY=7,TRACE=8,
    SIMPLETERMINAL=9,TERMINAL=10,FILE=11,CLOSE=12,DELETE=13,TOFRONT=14,TOBACK=15;

    /**
     * Create a Window Menu.
     * @param title The title of this menu.
     */
    public WindowMenu(String title){
        super(title);
        // Set background.
        this.setBackground(GraphicsFrameMenuBar.color);
        // Duplicate the foreground window
        this.add(new DuplicateMenuItem("Duplicate Window",
        KeyStroke.getKeyStroke(KeyEvent.VK_P,GraphicsScreen.acceleratorMask)));
        // Close the foreground window
        this.add(new CloseMenuItem("Close",
        KeyStroke.getKeyStroke(KeyEvent.VK_Y,GraphicsScreen.acceleratorMask)));
        // Delete the foreground window
        this.add(new DeleteMenuItem("Delete"));
        // Push the foreground window to the back.
        this.add(new ToBackMenuItem("To Back",
        KeyStroke.getKeyStroke(KeyEvent.VK_B,GraphicsScreen.acceleratorMask)));
        // Toggle auto scroll.
        this.add(new SetScrollMenuItem("Auto Scroll"));
        // Save a selection of lines.
        this.add(new SaveSelectionMenuItem("Save Selection ..."));
        // Add a separator.
        this.addSeparator();
        // Toggle auto trace to front. This applies to all the windows.
        this.add(new SetTraceToFrontMenuItem("Auto Trace To Front"));
        // Clear the trace and terminal.
        this.add(new ClearMenuItem("Clear Trace/Terminal",
        KeyStroke.getKeyStroke(KeyEvent.VK_K,GraphicsScreen.acceleratorMask)));
        // Add a separator.
        this.addSeparator();
        // View (foreground) interfaces.
        GraphicsWindow window=GraphicsScreen.foregroundWindow();
        // One view item is made per scroll pane of the window in front when the menu is built, so
        // the list reflects that window only.
        for(int i=0; i<window.scrollPaneCount(); i++){
            // Only the first ten panes get shortcuts, because VK_0+i is a digit key only for i
            // from 0 to 9; for example, i=3 gives the accelerator mask plus 3.
            if(i<10){
                this.add(new ViewMenuItem(window.ifaceAt(i),
                         KeyStroke.getKeyStroke(KeyEvent.VK_0+i,GraphicsScreen.acceleratorMask)));
            } else {
                this.add(new ViewMenuItem(window.ifaceAt(i),null));
            }
        }
        // Add a second separator.
        this.addSeparator();
        // List of windows to bring to front.
        for(int i=0; i<GraphicsScreen.MAXWINDOW; i++){
            // Window IDs 0 to 9 are probed and absent IDs are skipped. These shortcuts add Shift,
            // so they do not clash with the view shortcuts on the same digits.
            if(GraphicsScreen.windowExists(i) == true){
                // An IfaceError while fetching a window drops that entry silently, and the loop
                // moves on to the next ID.
                try {
                    if(i<10) {
                        this.add(new ToFrontMenuItem(GraphicsScreen.window(i),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_0+i,
                                   GraphicsScreen.acceleratorMask|KeyEvent.SHIFT_MASK)));
                    } else {
                        this.add(new ToFrontMenuItem(GraphicsScreen.window(i), null));
                    }
                } catch (IfaceError ie){
                }
            }
        }
        // Add a third separator.
        this.addSeparator();
        // All to front
        this.add(new AllToFrontMenuItem("All To Front",
        KeyStroke.getKeyStroke(KeyEvent.VK_T,GraphicsScreen.acceleratorMask)));
    }
 }
