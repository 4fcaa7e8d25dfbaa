/*
 * Keeps a static table of up to MAXWINDOW graphics windows addressed by slot number, plus a shared
 * font, a search frame and the most recently activated window. startup must run first: it reads
 * the saved font size, builds the search frame and the first window, attaches the trace, terminal
 * and register interfaces, then shows the window with its menu bar. Interface changes fan out to
 * every live window. Changes that affect menus raise a Watch request, which setMenuBar later
 * clears. Refresh methods repaint the matching windows and then sync the toolkit.
 */
package GRAPHICS;

import DISPLAY.Iface;
import DISPLAY.IfaceError;

import EDIT.SelectInfo;

import INTERFACE.IfaceTable;

import SIMULATOR.Main;

import USERERROR.UserError;

import WATCH.Watch;

import java.awt.Font;
import java.awt.Toolkit;

public final class GraphicsScreen
{
    public static final int MAXWINDOW = 10;
    
    /**
     * Preferences key under which the font size is stored.
     */
    public static final String FONTSIZE = "FONTSIZE";
    
    /**
     * Platform menu-shortcut modifier, read from the toolkit during startup; zero until then.
     */
    public static int acceleratorMask;
	
	private static boolean traceToFront = true;
	private static Font font;
	
	/**
	 * The slot index is the window ID used by window(), delete() and the other ID-based methods.
	 * Empty slots are null and can appear anywhere after deletions.
	 */
	private static GraphicsWindow[] graphicsWindowTable = new GraphicsWindow[MAXWINDOW];
	
	/**
	 * Set to the first window by startup and later only by windowActivated; currentScrollPane and
	 * currentView dereference it, so they need startup to have run.
	 */
	private static GraphicsWindow foregroundWindow;
	
	private static SearchFrame searchFrame;
	
	public static boolean traceToFront() {
	    return traceToFront;
	}
	
	public static void setTraceToFront(boolean b) {
	    traceToFront = b;
	}
	
	public static Font font() {
	    return font;
	}
	
	/**
	 * Prefers a window whose iface() is this exact object. Otherwise the lowest-numbered live
	 * window is switched to show the interface, and with no windows nothing happens.
	 */
	public static void bringToFront(Iface iface) {
	    int id;
	    GraphicsWindow window;
	    
	    for (id=0; id<MAXWINDOW; id++) {
	        window = graphicsWindowTable[id];
	        if (window != null && window.iface() == iface) {
	            window.bringToFront();
	            return;
	        }
	    }
	    
	    for (id=0; id<MAXWINDOW; id++) {
	        window = graphicsWindowTable[id];
	        if (window != null) {
	            window.setCurrentScrollPane(iface);
	            window.bringToFront();
	            return;
	        }
	    }
	}
	
	public static GraphicsWindow foregroundWindow() {
	    return foregroundWindow;
	}
	
	public static GraphicsScrollPane currentScrollPane() {
	    return foregroundWindow.currentScrollPane();
	}
	
	public static GraphicsView currentView() {
	    return foregroundWindow.currentView();
	}
	
	public static SearchFrame searchFrame() {
	    return searchFrame;
	}
	
	public static void startup()
	throws
	        IfaceError,
	        UserError
	{
	    acceleratorMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	    
	    // Uses 12 points when no size has been saved; setFontSize writes the same key.
	    int fontSize = Main.preferences.getInt(FONTSIZE,12);
	    font = new Font("Monospaced",Font.PLAIN,fontSize);
	    
	    searchFrame = new SearchFrame();
	    // The window has to be in the table before addIface, which attaches views only to windows
	    // already present.
	    foregroundWindow = createWindow();
	    // Trace and terminal scroll up to getLimit(); the register interface gets base() as its
	    // limit and no scrolling.
	    addIface(IfaceTable.trace(), true);
	    addIface(IfaceTable.simpleTerminal(), true);
	    addIface(IfaceTable.regs(), false);
	    
	    // Menu bar and visibility come last, once all three interfaces are attached.
	    foregroundWindow.setMenuBar();
	    foregroundWindow.setVisible(true);
	}
	
	public static void init()
	throws
	        IfaceError,
	        UserError
	{}
	
	public static void reinit()
	throws
	        IfaceError,
	        UserError
	{}
	
	/**
	 * Finishes and forgets every window, then disposes the search frame that startup created.
	 */
	public static void finish() {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
		    if (window != null) {
		        window.finish();
		        graphicsWindowTable[id] = null;
		    }
		}
		searchFrame.dispose();
		searchFrame = null;
	}
	
	public static boolean windowExists(int id) {
	    if (id >= 0 && id < MAXWINDOW && graphicsWindowTable[id] != null)
	        return true;
	    else
	        return false;
	}
	
	/**
	 * Out-of-range IDs and empty slots both raise IfaceError.
	 */
	public static GraphicsWindow window(int id)
	throws
	        IfaceError
	{
	    if (!windowExists(id))
	        throw new IfaceError("Illegal window ID");
	    else
	        return graphicsWindowTable[id];
	}
	
	public static int windowCount() {
	    int count = 0;
	    for (int id=0; id<MAXWINDOW; id++)
		    if (graphicsWindowTable[id] != null)
		        count = count+1;
		return count;
	}
	
	/**
	 * Counts only windows that are present and shown, unlike windowCount.
	 */
	public static int visibleWindowCount() {
	    int id;
	    int count = 0;
	    GraphicsWindow window;
	    
	    for (id=0; id<MAXWINDOW; id++) {
	        window = graphicsWindowTable[id];
		    if (window != null && window.isVisible())
		        count = count+1;
		}
		return count;
	}
	
	/**
	 * Returns the lowest empty slot, so IDs are reused: with windows 0 and 1 open and 1 deleted,
	 * the next window gets ID 1.
	 */
	private static int allocWindowID()
	throws
	        IfaceError
	{
	    for (int id=0; id<MAXWINDOW; id++)
	        if (graphicsWindowTable[id] == null)
	            return id;
		throw new IfaceError("Graphics window table full");
	}
	
	public static GraphicsWindow createWindow()
	throws
	        IfaceError
	{
	    int windowID = allocWindowID();
	    GraphicsWindow window = new GraphicsWindow(windowID);
	    graphicsWindowTable[windowID] = window;
	    return window;
	}
	
	public static void delete(int id)
	throws
	        IfaceError
	{
	    // Silently ignores a missing ID and never removes the last window. foregroundWindow is
	    // left untouched; only windowActivated changes it.
	    if (windowCount() <= 1 || !windowExists(id))
	        return;
	        
	    window(id).dispose();
	    graphicsWindowTable[id] = null;
	    Watch.setRequestMenuUpdate();
	}
	
	/**
	 * Each live window gets a fresh SelectInfo, view and scroll pane, so selection and scrolling
	 * are separate per window. Windows created afterwards are not given this interface here.
	 */
	public static void addIface(Iface iface, boolean canScroll) {
	    int limit;
	    if (canScroll)
	        limit = iface.getLimit();
	    else
	        limit = iface.base();
	        
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null) {
	            SelectInfo selectInfo = new SelectInfo();
	            GraphicsView view = new GraphicsView(iface, selectInfo);
	            GraphicsScrollPane scrollPane = new GraphicsScrollPane(view, limit, canScroll);
	            window.addScrollPane(scrollPane);
	        }
	    }
	}
	
	public static void replaceIface(Iface oldIface, Iface newIface, boolean canScroll) {
	    // Both null changes nothing. A null side turns this into addIface or deleteIface, and the
	    // same object on both sides is left alone. canScroll is used only when adding.
	    if (oldIface != null || newIface != null) {
	        if (oldIface == null) {
	            addIface(newIface, canScroll);
	        }
	        else if (newIface == null) {
	            deleteIface(oldIface);
	        }
	        else if (oldIface != newIface) {
	            for (int id=0; id<MAXWINDOW; id++) {
	                GraphicsWindow window = graphicsWindowTable[id];
	                if (window != null)
		                window.replaceIface(oldIface, newIface);
	            }
	        }
	    }
	    // Requested even when nothing was replaced.
	    Watch.setRequestMenuUpdate();
	}
	
	public static void deleteIface(Iface iface) {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null)
	            window.deleteIface(iface);
	    }
	    Watch.setRequestMenuUpdate();
	}
	
	public static void bringAllToFront() {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null)
	            window.bringToFront();
	    }
	}
	
	public static void toFront(int id)
	throws
	        IfaceError
	{
	    window(id).bringToFront();
	}
	
	public static void toBack(int id)
	throws
	        IfaceError
	{
	    window(id).toBack();
	}
	
	public static void close(int id)
	throws
	        IfaceError
	{
	    window(id).close();
	}
	
	public static void reshape(int id, int x, int y, int w, int h)
	throws
	        IfaceError
	{
	    window(id).setBounds(x, y, w, h);
	}
	
	/**
	 * Any nonzero value turns scrolling on; it affects only the window's current scroll pane.
	 */
	public static void setScroll(int id, int on)
	throws
	        IfaceError
	{
	    window(id).currentScrollPane().setScroll(on != 0);
	}
	
	/**
	 * Toolkit.sync flushes pending drawing so the screen catches up before returning.
	 */
	public static void scrollRefresh() {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null)
		        window.scrollRefresh();
		}
		Toolkit.getDefaultToolkit().sync();
	}
	
	public static void repaintAll() {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null)
		        window.repaint();
		}
		Toolkit.getDefaultToolkit().sync();
	}
	
	/**
	 * Repaints only windows whose iface() is this exact object.
	 */
	public static void refreshIface(Iface iface) {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null && window.iface() == iface)
		        window.repaint();
		}
		Toolkit.getDefaultToolkit().sync();
	}
	
	public static void scrollRefreshIface(Iface iface) {
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
	        if (window != null && window.iface() == iface)
		        window.scrollRefresh();
		}
		Toolkit.getDefaultToolkit().sync();
	}
	
	/**
	 * Called when a window is activated; after startup this is the only place foregroundWindow
	 * changes.
	 */
	public static void windowActivated(GraphicsWindow window) {
	    foregroundWindow = window;
	}
	
	/**
	 * The size is saved to preferences for the next startup. Only each window's current scroll
	 * pane receives the new font.
	 */
	public static void setFontSize(int fontSize) {
	    Main.preferences.putInt(FONTSIZE, fontSize);
	    font = new Font(font.getName(), Font.PLAIN, fontSize);
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
		    if (window != null)
		        window.currentScrollPane().setFont(font);
		}
	}
	
	public static void setFontName(String fontName) {
	    // Keeps the current size; unlike the size, the name is not written to preferences.
	    font = new Font(fontName, Font.PLAIN, font.getSize());
	    for (int id=0; id<MAXWINDOW; id++) {
	        GraphicsWindow window = graphicsWindowTable[id];
		    if (window != null)
		        window.currentScrollPane().setFont(font);
		}
	}
	
	/**
	 * Clears the menu-update request even when there is no foreground window.
	 */
	public static void setMenuBar() {
		if (foregroundWindow != null)
			foregroundWindow.setMenuBar();
		Watch.clearRequestMenuUpdate();
	}
}
