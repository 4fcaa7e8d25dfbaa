package GRAPHICS;

import DISPLAY.DisplayItem;
import DISPLAY.Iface;

import EDIT.SelectInfo;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Paints interface rows as fixed cells. Row height is the GraphicsScreen.font() line height and
 * cell width is the advance of '0'. The preferred size is MAXCOL columns by iface.getMaxRow()
 * rows.
 */
public final class GraphicsView extends JPanel {

    public static final int MAXCOL = 100;       // width in characters for horizontal scroll region

    private GraphicsScrollPane scrollPane;
    private Iface iface;
    private SelectInfo selectInfo;

    //  iface()

    public Iface iface() {
        return iface;
    }

    public void setIface(Iface iface) {
        this.iface = iface;
        // The old selection refers to the previous interface, so a new empty one replaces it.
        selectInfo = new SelectInfo();
    }

    //  selectInfo()

    public SelectInfo selectInfo() {
        return selectInfo;
    }

    //  GraphicsView()

    public GraphicsView(Iface iface, SelectInfo selectInfo) {
        this.iface = iface;
        this.selectInfo = selectInfo;
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
    }

    //  setScrollPane()

    public void setScrollPane(GraphicsScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    //  copy()
    //
    //      Return a copy for another graphics subwindow.

    public GraphicsView copy() {
        // The copy shares the interface but gets its own SelectInfo, so selections in the two
        // windows move independently.
        return new GraphicsView(iface, selectInfo.copy());
    }

    //  getCharHeight()

    public int getCharHeight() {
        // Font metrics are measured on every call, so a font change takes effect without cached
        // sizes.
        return getFontMetrics(GraphicsScreen.font()).getHeight();
    }

    //  getCharWidth()

    public int getCharWidth() {
        return getFontMetrics(GraphicsScreen.font()).charWidth('0');
    }

    //  getCharSize()

    public Dimension getCharSize() {
        FontMetrics fontMetrics = getFontMetrics(GraphicsScreen.font());
        return new Dimension(fontMetrics.charWidth('0'),fontMetrics.getHeight());
    }

    //  getViewRows()
    //
    //      Return the number of text rows in a scroll pane viewport.

    public int getViewRows() {
        // Counts whole rows only: an extent of 650 px with height 16 gives 40. scrollPane must
        // already be set.
        return scrollPane.getViewport().getExtentSize().height / getCharHeight();
    }

    //  toIfaceCoordinates()
    //
    //      Translate a point in panel coordinates to interface coordinates.

    public Point toIfaceCoordinates(Point point) {
        Dimension charSize = getCharSize();
        // x becomes a column. y becomes a view row, which the interface maps to its own row
        // numbering.
        return new Point(point.x / charSize.width,iface.viewToIfaceRow(point.y / charSize.height));
    }

    //  toViewCoordinates()
    //
    //      Translate a point in panel coordinates to character coordinates.

    public Point toViewCoordinates(Point point) {
        Dimension charSize = getCharSize();
        return new Point(point.x / charSize.width,point.y / charSize.height);
    }

    //  toViewCoordinates()

    public Dimension toViewCoordinates(Dimension dimension) {
        Dimension charSize = getCharSize();
        return new Dimension(dimension.width / charSize.width,dimension.height / charSize.height);
    }

    //  getPreferredSize()

    @Override
    public Dimension getPreferredSize() {
        Dimension charSize = getCharSize();
        // Example: 8x16 cells and getMaxRow() 1000 give 800 x 16000 pixels.
        return new Dimension(MAXCOL * charSize.width,iface.getMaxRow() * charSize.height);
    }

    //  paintComponent()

    @Override
    public void paintComponent(Graphics g) {
        Rectangle clipRect = g.getClipBounds();
        g.setFont(GraphicsScreen.font());
        int charHeight = getFontMetrics(GraphicsScreen.font()).getHeight();
        // Only rows meeting the clip are painted. y1 is inclusive, so a partly covered last row is
        // drawn: clip y 40, height 50, height 16 gives rows 2..5.
        int y0 = clipRect.y / charHeight;
        int y1 = (clipRect.y + clipRect.height) / charHeight;
        Rectangle rect = selectInfo.rect();
        for (int viewRow = y0; viewRow <= y1; viewRow++) {
            int ifaceRow = iface.viewToIfaceRow(viewRow);
            // Each row gets a graphics translated to its top and clipped to one row, so items
            // paint from their own origin.
            Graphics gc = g.create(0,viewRow * charHeight, getSize().width,charHeight);
            DisplayItem displayItem = iface.getDisplayItem(ifaceRow);
            // Rows without an item still paint their background, so the selection rectangle shows
            // across empty rows.
            if (displayItem == null)
                DisplayItem.paintBackground(gc, ifaceRow, rect);
            else
                displayItem.paint(gc,ifaceRow,rect);
            gc.dispose();
        }
    }

    //  selectPoint()

    public void selectPoint(Point point) {
        iface.selectPoint(selectInfo,point);
    }

    //  selectRows()

    public void selectRows(int ifaceRow) {
        iface.selectRows(selectInfo,ifaceRow);
    }

    //  selectAll()

    public void selectAll() {
        iface.selectAll(selectInfo);
    }

    //  scrollIntoView()

    public void scrollIntoView(int row) {
        scrollPane.scrollIntoView(row);
    }

    //  mouseListener

    private MouseListener mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            // Shift-click extends the selection by rows. A plain click selects a single point.
            if (e.isShiftDown()) {
                Point point = toIfaceCoordinates(e.getPoint());         // translate to interface coordinates
                selectRows(point.y);
            }
            else {
                Point point = toIfaceCoordinates(e.getPoint());           // translate to interface coordinates
                selectPoint(point);
            }
            repaint();
        }
    };

    //  mouseMotionListener

    private MouseMotionListener mouseMotionListener = new MouseMotionAdapter() {
        @Override
        public void mouseDragged(MouseEvent e) {
            Point point = toIfaceCoordinates(e.getPoint());         // translate to interface coordinates
            selectRows(point.y);
            // Dragging past an edge scrolls to follow the pointer.
            scrollIntoView(point.y);
            repaint();
        }
    };

    //  setColorIndex()
    //
    //      Set color index for current selected ranges.

    public void setColorIndex(int colorIndex) {
        iface.setColorIndex(selectInfo,colorIndex);
    }

    //  setStyle()
    //
    //      Set field display style for current selected ranges.

    public void setStyle(int style) {
        iface.setStyle(selectInfo,style);
    }

    //  setSize()
    //
    //      Set field display size for current selected ranges.

    public void setSize(int size) {
        iface.setSize(selectInfo,size);
    }

    //  assignWatchFlags()
    //
    //      Assign flags for all fields in the current selected ranges.

    public void assignWatchFlags(int flags) {
        iface.assignWatchFlags(selectInfo,flags);
    }

    //  setWatchFlags()
    //
    //      Set flags for all fields in the current selected ranges.

    public void setWatchFlags(int flags) {
        iface.setWatchFlags(selectInfo,flags);
    }

    //  clearWatchFlags()

    public void clearWatchFlags(int flags) {
        iface.clearWatchFlags(selectInfo,flags);
    }

    //  copySelection()
    //
    //       Copy current selected ranges to current copy buffer.

    public void copySelection() {
        iface.copySelection(selectInfo);
    }

    //  pasteSelection()
    //
    //       Paste the current copy buffer to the beginning of each selected range.

    public void pasteSelection() {
        iface.pasteSelection(selectInfo);
    }

    //  pasteAddress()

    public void pasteAddress() {
        iface.pasteAddress(selectInfo);
    }

    //  zeroSelection()
    //
    //      Zero the current selected ranges.

    public void zeroSelection() {
        iface.zeroSelection(selectInfo);
    }

    //  save()

    public void save(BufferedWriter writer) throws IOException {
        iface.save(writer,selectInfo);
    }

}
