/*
 * A frame that stacks scroll panes in a card layout, one card per interface, named by the pane's
 * title, and shows the current one. The window's position, size, shown state and active pane title
 * are kept in a preferences node for its window ID, and they are read back when a window or its
 * copy is built. Key events go first to the paging keys and otherwise to the current interface
 * with its selection. When the interface reports a change, the selected row is scrolled into view
 * and the interface is refreshed. A current scroll pane must be set before iface, selectInfo,
 * currentView or the key handlers are used.
 */
package GRAPHICS;

import DISPLAY.Iface;
import DISPLAY.IfaceError;

import EDIT.SelectInfo;

import INTERFACE.IfaceTable;

import MENU.MENUBAR.GraphicsFrameMenuBar;

import SIMULATOR.Main;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public final class GraphicsWindow extends JFrame {

    /**
     * Names under the window's preferences: WINDOW is the parent path, so window 3 stores its
     * values under WINDOW/3.
     */
    public static final String WINDOW = "WINDOW";               // window preferences parent node
    public static final String X = "X";                         // x position
    public static final String Y = "Y";                         // y position
    public static final String WIDTH= "WIDTH";                  // window display width
    public static final String HEIGHT= "HEIGHT";                // window display height
    public static final String PANE = "PANE";                   // current active scroll pane        
    public static final String SHOWN = "SHOWN";                 // window is shown

    //  Constants

    private static final int POSNINC = 20;
    /**
     * Pixel margins used only to work out default bounds when no preferences are stored.
     */
    private static final int BOTTOMSPACE = 30;
    private static final int INSETS = 30;
    /**
     * Floor returned by getMinimumSize, whatever the stored or default bounds are.
     */
    private static final int MINWIDTH = 200;
    private static final int MINHEIGHT = 200;

    //  Instance variables

    private int windowID;                       // window ID given at  creation
    private CardLayout layoutManager;           // main window layout manager
    /**
     * Null until the first scroll pane is added; the accessors below dereference it without a
     * check.
     */
    private GraphicsScrollPane currentScrollPane;     // current selected view

    //  windowID()

    public int windowID() {
        return windowID;
    }

    //  layoutManager()

    public CardLayout layoutManager() {
        return layoutManager;
    }

    //  currentScrollPane()

    public GraphicsScrollPane currentScrollPane() {
        return currentScrollPane;
    }

    //  currentView()

    public GraphicsView currentView() {
        return currentScrollPane.view();
    }

    //  iface()

    public Iface iface() {
        return currentScrollPane.iface();
    }
    
    //  selectInfo()

    public SelectInfo selectInfo() {
        return currentScrollPane.selectInfo();
    }

    //  title()

    public String title() {
        // A window with no pane yet, as during construction, is titled only by its ID.
        if (currentScrollPane == null)
            return "Window " + windowID;
        else
            return "Window " + windowID + " " + iface().title();
    }

    //  setCurrentScrollPane()

    public void setCurrentScrollPane(Iface iface) {
        // A null interface changes nothing. The title is stored as PANE before the search, so it
        // is saved even when no pane here holds that interface. Matching is by identity, and if
        // several panes hold it, the last one found becomes current.
        if (iface == null)
            return;
        preferences().put(PANE,iface.title());
        for (int i = 0; i <scrollPaneCount(); i++) {
            GraphicsScrollPane scrollPane = scrollPaneAt(i);
            if (scrollPane.iface() == iface) {
                currentScrollPane = scrollPane;
                setTitle(title());
                setMenuBar();
                Container contentPane = getContentPane();
                layoutManager.show(contentPane,scrollPane.title());
            }
        }
    }

    //  scrollPane()

    public GraphicsScrollPane scrollPane(Iface iface) {
        // Returns the first pane whose interface is the same object, or null when none is.
        for (int i = 0; i <scrollPaneCount(); i++) {
            GraphicsScrollPane scrollPane = scrollPaneAt(i);
            if (scrollPane.iface() == iface)
                return scrollPane;
        }
        return null;
    }

    //  preferences()
    //
    //       Return preferences node for this window.

    public Preferences preferences() {
        // A node is created per window ID, so reopening a window with the same ID restores its
        // settings.
        return Main.preferences.node(WINDOW + "/" + windowID());
    }

    //  GraphicsWindow()
    //
    //      Initialize a new subwindow

    public GraphicsWindow(int windowID) {
        // Defaults for window 2 on a 1920x1080 screen are x = 20*8+30 = 190, y = 20*2+30 = 70,
        // width = 960-200-60 = 700 and height = 540-40-20-30-90 = 360, each used only when no
        // value is stored.
        this.windowID = windowID;
        layoutManager = new CardLayout();                           // set card layout manager
        getContentPane().setLayout(layoutManager);
        addWindowListener(windowListener);
        addComponentListener(componentListener);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Preferences preferences = preferences();
        Rectangle bounds = new Rectangle(
            preferences.getInt(X,POSNINC * (10 - windowID) + INSETS),
            preferences.getInt(Y,POSNINC * windowID + INSETS),
            preferences.getInt(WIDTH,screenSize.width / 2 - MINWIDTH - INSETS * 2),
            preferences.getInt(HEIGHT,screenSize.height / 2 - POSNINC * windowID - POSNINC - BOTTOMSPACE - INSETS * 3));
        // pack sizes the frame to getPreferredSize, so the bounds are set after it
        pack();
        setBounds(bounds);
        // The close button does not dispose the frame; windowClosing calls close instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Key events reach the listener only while the frame has focus, which windowActivated
        // requests.
        addKeyListener(keyListener);
        // Tab is a key for the panes, such as the terminals, not a move of the focus
        setFocusTraversalKeysEnabled(false);
        // No pane has been added yet, so this sets the bare "Window N" title.
        setTitle(title());
        validate();
    }

    //  toString()

    @Override
    public String toString() {
        return title();
    }

    //  copy()
    //
    //      Create a new window holding copies of this window's scroll panes and make the given
    //  interface (or the saved or current one) active.

    public GraphicsWindow copy(Iface newIface) throws IfaceError {
        // The copy reads its own preferences under its new ID. Stored bounds win; otherwise it
        // sits one step left of and below this window. The pane to activate is the given
        // interface, else the PANE title saved for the copy and looked up in IfaceTable, else this
        // window's current interface.
        GraphicsWindow copy = GraphicsScreen.createWindow();       // create copy window
        Rectangle bounds = getBounds();
        Preferences preferences = copy.preferences();
        int x = preferences.getInt(X,bounds.x - POSNINC);
        int y = preferences.getInt(Y,bounds.y + POSNINC);
        int width = preferences.getInt(WIDTH,bounds.width);
        int height = preferences.getInt(HEIGHT,bounds.height);
        String newPane = preferences.get(PANE,null);
        if (newIface == null)
            if (newPane != null)
                newIface = IfaceTable.iface(newPane);
            else
                newIface = iface();
        // As in the constructor, pack comes before setBounds, so the bounds set here are the ones
        // that stay.
        copy.pack();
        copy.setBounds(x,y,width,height);
        // Each pane is copied with its view and a copy of its selection. The base is set again
        // once the copy sits in the new window, clamped against the copy's view. The first pane
        // added becomes current until setCurrentScrollPane picks the chosen one.
        for (int i = 0; i < scrollPaneCount(); i++) {
            GraphicsScrollPane scrollPane = scrollPaneAt(i);
            GraphicsScrollPane scrollPaneCopy = scrollPane.copy();              // copy subwindow
            copy.addScrollPane(scrollPaneCopy);
            scrollPaneCopy.setBase(scrollPane.base());  // set same base
        }
        //
        //  set new active subwindow
        //
        copy.setCurrentScrollPane(newIface);
        // The card and menu bar are in place before the window is shown.
        copy.validate();
        copy.setVisible(true);
        return copy;
    }

    //  bringToFront()

    public void bringToFront() {
        toFront();
        // toFront runs before setVisible.
        setVisible(true);
    }

    //  hideWindow()

    public void hideWindow() {
        setVisible(false);
    }

    //  scrollRefresh()
    //
    //      Refresh the current scroll pane.

    public void scrollRefresh() {
        // A window that has no pane yet ignores the refresh.
        if (currentScrollPane != null)
            currentScrollPane.scrollRefresh();
    }

    //  getMinimumSize()

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(MINWIDTH,MINHEIGHT);
    }

    //  getPreferredSize()

    @Override
    public Dimension getPreferredSize() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack sizes the frame to half the screen in each direction.
        return new Dimension(screenSize.width / 2,screenSize.height / 2);
    }

    //  scrollPaneCount()
    //
    //      Return number of subwindows in a frame.

    public int scrollPaneCount() {
        // Every content pane component is treated as a scroll pane, since scrollPaneAt casts each
        // one.
        return getContentPane().getComponentCount();
    }

    //  scrollPaneAt()

    public GraphicsScrollPane scrollPaneAt(int i) {
        return (GraphicsScrollPane) getContentPane().getComponent(i);
    }

    //  ifaceAt()

    public Iface ifaceAt(int i) {
        return scrollPaneAt(i).iface();
    }

    //  addScrollPane()

    public void addScrollPane(GraphicsScrollPane scrollPane) {
        // Appends the pane after the existing ones.
        addScrollPane(scrollPane,scrollPaneCount());
    }

    //  addScrollPane()
    //
    //      Add a subwindow to a frame.  If it is the first, then set it as current.

    public void addScrollPane(GraphicsScrollPane scrollPane, int n) {
        // The pane's title is its card name, which setCurrentScrollPane later uses to show it. A
        // first pane becomes current at once, which also sets the title and menu bar.
        scrollPane.setWindow(this);
        getContentPane().add(scrollPane,scrollPane.title(),n);
        if (currentScrollPane == null)
            setCurrentScrollPane(scrollPane.iface());
    }

    //  removeScrollPane()
    //
    //      Remove a subwindow from a frame.

    public void removeScrollPane(int n) {
        // If the pane being removed is current, the trace interface from IfaceTable is made
        // current before the component goes.
        if (scrollPaneAt(n) == currentScrollPane)
            setCurrentScrollPane(IfaceTable.trace());
        getContentPane().remove(n);
    }

    //  replaceIface()
    //
    //      Replace all subwindow interfaces that match the old interface with the new interface.

    public void replaceIface(Iface oldiface, Iface newiface) {
        for (int i = 0; i < scrollPaneCount(); i++) {
            GraphicsScrollPane scrollPane = scrollPaneAt(i);
            // Matching is by identity. setIface on the pane gives its view a fresh selection and
            // clamps the base to the new interface's bounds.
            if (scrollPane.iface() == oldiface)
                scrollPane.setIface(newiface);
        }
    }

    //  deleteIface()
    //
    //      Delete all subwindows that use the given interface.

    public void deleteIface(Iface iface) {
        // The i-- after a removal keeps the index on the pane that slid into the freed slot. With
        // panes A, B, B, removing index 1 moves the last B to index 1, which is checked next.
        for (int i = 0; i < scrollPaneCount(); i++) {
            if (scrollPaneAt(i).iface() == iface)
                removeScrollPane(i--);
        }
    }

    //  windowListener

    private WindowListener windowListener = new WindowListener() {
        @Override
        public void windowActivated(WindowEvent e) {
            // The screen is told of the activation, the menu bar is rebuilt, and focus is
            // requested so that typed keys reach keyListener.
            GraphicsScreen.windowActivated(GraphicsWindow.this);
            setMenuBar();
            requestFocusInWindow();
            repaint();
        }
        @Override
        public void windowDeactivated(WindowEvent e) {
        }
        @Override
        public void windowOpened(WindowEvent e) {
            setMenuBar();
            repaint();
        }
        @Override
        public void windowClosing(WindowEvent e) {
            // Only hides the window when another one is visible; otherwise closing has no effect.
            close();
        }
        @Override
        public void windowClosed(WindowEvent e) {
            
        }
        @Override
        public void windowIconified(WindowEvent e) {

        }
        @Override
        public void windowDeiconified(WindowEvent e) {
            
        }
    };

    //  componentListener

    private ComponentListener componentListener = new ComponentListener() {

        @Override
        public void componentHidden(ComponentEvent e) {
            // The shown state is stored so it can be restored from preferences.
            preferences().putBoolean(SHOWN,false);
        }

        @Override
        public void componentShown(ComponentEvent e) {
            preferences().putBoolean(SHOWN,true);
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            // Moving and resizing each store all four bounds, so either event leaves the saved
            // rectangle complete.
            Rectangle bounds = getBounds();
            Preferences preferences = preferences();
            preferences.putInt(X,bounds.x);
            preferences.putInt(Y,bounds.y);
            preferences.putInt(WIDTH,bounds.width);
            preferences.putInt(HEIGHT,bounds.height);
        }

        @Override
        public void componentResized(ComponentEvent e) {
            Rectangle bounds = getBounds();
            Preferences preferences = preferences();
            preferences.putInt(X,bounds.x);
            preferences.putInt(Y,bounds.y);
            preferences.putInt(WIDTH,bounds.width);
            preferences.putInt(HEIGHT,bounds.height);
        }
    };

    //  setMenuBar()
    //
    //      Sets the menubar for this frame.

    public void setMenuBar() {
        // A new menu bar is built on each call, and validate lays the frame out again with it.
        setJMenuBar(new GraphicsFrameMenuBar());
        validate();
    }

    //  close()
    //
    //      Hide this window unless it is the last visible one.

    public void close() {
        // The last visible window stays open.
        if (GraphicsScreen.visibleWindowCount() > 1)
            setVisible(false);
    }

    //  finish()
    //
    //      Finish this subwindow.

    public void finish() {
        // Hides the window and then releases its resources with dispose.
        setVisible(false);
        dispose();
    }

    //  keyListener()

    public KeyListener keyListener() {
        return keyListener;
    }

    //  keyListener

    public KeyListener keyListener = new KeyAdapter() {
        @Override
        public void keyTyped(KeyEvent e) {
            char keyChar = e.getKeyChar();
            // The event's modifier mask is tested against GraphicsScreen.acceleratorMask below.
            int modifiers = e.getModifiers();
            // Characters typed with the menu shortcut key held are not passed to the interface;
            // control characters such as Ctrl-D still are, but never into a register or memory cell.
            if ((modifiers & GraphicsScreen.acceleratorMask) != 0 && (keyChar >= ' '
                || selectInfo().selectClass == SelectInfo.HEXFIELD
                || selectInfo().selectClass == SelectInfo.CHARFIELD))
                return;
            // The interface returns true only when it used the key. A negative row means there is
            // no selection, so nothing is scrolled, and GraphicsScreen is then asked to refresh
            // the interface.
            if (iface().keyTyped(selectInfo(),keyChar)) {
                int row = selectInfo().row();
                if (row >= 0)
                    currentView().scrollIntoView(row);
                GraphicsScreen.refreshIface(iface());
            }
        }
        @Override
        public void keyPressed(KeyEvent e) {
            // Page Up, Page Down, Home and End act on the current pane and never reach the
            // interface; every other key goes to the interface with its modifiers.
            int keyCode = e.getKeyCode();
            int modifiers = e.getModifiers();
            switch (keyCode) {
            case KeyEvent.VK_PAGE_UP:
                currentScrollPane.scrollUpPage();
                break;
            case KeyEvent.VK_PAGE_DOWN:
                currentScrollPane.scrollDownPage();
                break;
            case KeyEvent.VK_HOME:
                currentScrollPane.scrollToStart();
                break;
            case KeyEvent.VK_END:
                currentScrollPane.scrollToEnd();
                break;
            default:
                if (iface().keyPressed(selectInfo(),keyCode,modifiers)) {
                    int row = selectInfo().row();
                    if (row >= 0)
                        currentView().scrollIntoView(row);
                    GraphicsScreen.refreshIface(iface());
                }
            }
        }
        @Override
        public void keyReleased(KeyEvent e) {
            int keyCode = e.getKeyCode();
            int modifiers = e.getModifiers();
            // Every release goes to the interface, including those of the paging keys handled in
            // keyPressed.
            if (iface().keyReleased(selectInfo(),keyCode,modifiers)) {
                int row = selectInfo().row();
                if (row >= 0)
                    currentView().scrollIntoView(row);
                GraphicsScreen.refreshIface(iface());
            }
        }
    };

}
