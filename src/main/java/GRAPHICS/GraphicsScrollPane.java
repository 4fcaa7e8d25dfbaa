package GRAPHICS;

import DISPLAY.Iface;

import EDIT.SelectInfo;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Wraps one GraphicsView and keeps base, the first interface row on screen, between iface().base()
 * and iface().getLimit() minus the visible rows. The vertical bar value is in pixels, measured
 * from the interface base.
 */
public class GraphicsScrollPane extends JScrollPane {
    private GraphicsWindow window;
    private GraphicsView view;
    private int base;               // first row displayed on screen
    private boolean scroll;         // true to follow end
    private JScrollBar vertScrollBar;
    private JScrollBar horizScrollBar;

    public GraphicsView view() {
        return view;
    }

    public Iface iface() {
        return view.iface();
    }

    public SelectInfo selectInfo() {
        return view.selectInfo();
    }

    //  base()

    public int base() {
        return base;
    }

    //  scroll()

    public boolean scroll() {
        return scroll;
    }

    //  setScroll()

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    //  Constructor

    public GraphicsScrollPane(GraphicsView view, int base, boolean scroll) {
        // Both bars are always shown, so the viewport height, and with it getViewRows(), does not
        // change as bars appear and disappear.
        super(view,VERTICAL_SCROLLBAR_ALWAYS,HORIZONTAL_SCROLLBAR_ALWAYS);
        this.view = view;
        // Must come before setBase below, since getViewRows() reads this pane's viewport through
        // the view.
        view.setScrollPane(this);               // let the view know its scroll pane
        // This viewport hands coordinate conversion to the view, so conversions are in character
        // cells.
        setViewport(new GraphicsViewport(view));
        vertScrollBar = getVerticalScrollBar();
        horizScrollBar = getHorizontalScrollBar();
        // Runs before the adjustment listener is attached, so this first setValue does not write
        // back into base.
        setBase(base);
        setScroll(scroll);
        setWheelScrollingEnabled(true);
        // Dragging the bar turns its pixel value back into a row in adjustmentListener.
        vertScrollBar.addAdjustmentListener(adjustmentListener);
        addComponentListener(componentListener);
    }

    public void setWindow(GraphicsWindow window) {
        this.window = window;
    }

    //  copy()
    //
    //      Return a copy of a scrollpane for a new graphics window.

    public GraphicsScrollPane copy() {
        GraphicsView view = this.view.copy();
        return new GraphicsScrollPane(view, base, scroll);
    }

    //  title()

    public String title() {
        return iface().title();
    }

    //  checkBase()
    //
    //      Check base against current iface base boundaries.  Called when iface buffer is changed
    //  to adjust base as necessary for change in base and limit indexes.

    public void checkBase() {
        setBase(base);
    }

    //  setBase()
    //
    //      Set base value and set scrollbar bar value.

    public void setBase(int base) {
        if (view != null) {
            int ifaceBase = iface().base();
            int limit = iface().getLimit();
            int viewRows = view.getViewRows();
            // Example: ifaceBase 0, limit 500, viewRows 40 allows base 0..460, so a request for
            // 470 becomes 460. The lower bound is tested last, so it wins when the interface has
            // fewer rows than the view.
            if (base > limit - viewRows)
                base = limit - viewRows;
            if (base < ifaceBase)
                base = ifaceBase;
            this.base = base;
            // Example: base 120, ifaceBase 100, char height 16 gives 320. The listener maps this
            // back to 100 + 320 / 16 = 120, the same row.
            vertScrollBar.setValue((this.base - ifaceBase) * view.getCharHeight());
        }
    }

    //  scrollToStart()
    //
    //      Set base to the base of the current interface.

    public void scrollToStart() {
        setBase(iface().base());
        repaint();
    }

    //  scrollToEnd()
    //
    //      Set base to the end of interface display of a view.

    public void scrollToEnd() {
        setBase(iface().getLimit() - view.getViewRows());
        repaint();
    }

    //  scrollUpPage()
    //
    //      Set base up one page-full of lines.

    public void scrollUpPage() {
        int viewRows = view.getViewRows();
        // Can run past either end. setBase clamps it.
        setBase(base - viewRows);
        repaint();
    }

    //  scrollDownPage()
    //
    //      Set base down one page-full of lines.

    public void scrollDownPage() {
        int viewRows = view.getViewRows();
        setBase(base + viewRows);
        repaint();
    }

    //  scrollIntoView()
    //
    //      Scroll as necessary to view the given row.

    public void scrollIntoView(int row) {
        // Only scrolls and repaints when the row is outside the shown range.
        int viewRows = view.getViewRows();
        if (row >= base + viewRows) {
            setBase(row - viewRows + 1);
            repaint();
        }
        else if (row < base) {
            setBase(row);
            repaint();
        }
    }

    //  resizeScrollBar()

    public void resizeScrollBar() {
        // setFont can run from the superclass constructor while the look and feel installs
        // defaults, before view and the bar fields are set. This guard skips that call.
        if (view != null) {
            int base = this.base;
            // One bar step moves one row or one column of the current font.
            vertScrollBar.setUnitIncrement(view.getCharHeight());
            horizScrollBar.setUnitIncrement(view.getCharWidth());
            // The character height may have changed, so the pixel value is rebuilt from the saved
            // row.
            setBase(base);
            repaint();
        }
    }

    //  mouseWheelListener
    //
    //      Mouse wheel listener.

    private MouseWheelListener mouseWheelListener = new MouseWheelListener() {
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            int wheelRotation = e.getWheelRotation();
            setBase(base + wheelRotation);
            repaint();
        }
    };

    //  componentListener
    //
    //      Component listener.  Adjust scroll bar when the window is resized.

    private ComponentListener componentListener =
            new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    resizeScrollBar();
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    resizeScrollBar();
                }
            };

    //  adjustmentListener
    //
    //      Scroll bar adjustment listener.

    private AdjustmentListener adjustmentListener = new AdjustmentListener() {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent e) {
            // Integer division drops a partial row: value 330 with height 16 is row ifaceBase +
            // 20. This assigns base directly and does not clamp, so there is no setValue feedback.
            base = iface().base() + (e.getValue() / view.getCharHeight());
            repaint();
        }
    };

    //  setFont()
    //
    //      Reset related variables when font changes.

    @Override
    public void setFont(Font font) {
        // Drawing uses GraphicsScreen.font(), so this only refreshes bar steps and the base for
        // the current character size.
        resizeScrollBar();
    }

    //  scrollRefresh()
    //
    //      If scroll flag is set, scroll to the end, otherwise just repaint.

    public void scrollRefresh() {
        // When scroll is set, the pane follows the end of the interface as rows are added.
        if (scroll)
            scrollToEnd();
        else
            repaint();
    }

    //  searchForward()

    public void searchForward(String string, boolean regex, boolean caseSensitive, int options) {
        int row = selectInfo().row();
        // A negative row means nothing is selected, so the search starts at the first shown row:
        // iface.searchForward begins at the row after the one it is given.
        if (row < 0)
            row = base - 1;
        // Puts the hit ten rows below the top. setBase clamps this near the start. The beep always
        // sounds, whatever the search returns.
        setBase(iface().searchForward(row, string, selectInfo(), regex,caseSensitive,options) - 10);
        repaint();
        Toolkit.getDefaultToolkit().beep();
    }

    //  searchBackward()

    public void searchBackward(String string, boolean regex, boolean caseSensitive, int options) {
        int row = selectInfo().row();
        if (row < 0)
            row = base;
        setBase(iface().searchBackward(row, string, selectInfo(), regex,caseSensitive,options) - 10);
        repaint();
        Toolkit.getDefaultToolkit().beep();
    }

    //  searchAddress()

    public void searchAddress(long address) {
        int row = selectInfo().row();
        if (row < 0)
            row = base;
        setBase(iface().searchAddress(row, address, selectInfo()) - 10);
        repaint();
        Toolkit.getDefaultToolkit().beep();
    }

    //  setIface()

    public void setIface(Iface iface) {
        // view.setIface also replaces the selection. Base is then clamped to the new interface's
        // bounds.
        view.setIface(iface);
        setBase(base);
        repaint();
    }

}
