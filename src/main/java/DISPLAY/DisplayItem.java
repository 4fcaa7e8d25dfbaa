/*
 * Base for rows shown on screen. The row's text comes from createLine, is cached, and is cleared
 * by storageAltered, which also records a time stamp that needUpdate compares against. Painting
 * fills the item's colour from static tables, overlays the highlight for a selected row, then
 * draws the text. The editing and watch hooks default to doing nothing or returning false.
 */
package DISPLAY;

import DISASSEMBLY.Formattable;

import EDIT.Editable;
import EDIT.SelectInfo;

import EXECUTION.EXECUTE.Simulator;

import GRAPHICS.GraphicsScreen;

import WATCH.Time;
import WATCH.Watchable;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class DisplayItem implements Displayable, Watchable, Formattable, Editable
{
  public static final int MAXCOLOR = 10;
  /**
   * Both tables stay null in batch mode, so the lookups and painting below need a non-batch run.
   */
  private static Color[] backgroundTable = null;
  private static Color[] highlightTable = null;
  
  public static Color backgroundTable(int i)
  {
    return backgroundTable[i];
  }
  
  public static Color highlightTable(int i)
  {
    return highlightTable[i];
  }
  
  static
  {
    if (!Simulator.batchMode())
    {
      backgroundTable = new Color[MAXCOLOR+1];
      highlightTable = new Color[MAXCOLOR+1];
      backgroundTable[0] = Color.white;
      highlightTable[0] = Color.orange;
      // Entry 0 is white/orange. Entries 1 to MAXCOLOR step the hue by tenths, with low saturation
      // for backgrounds and higher saturation for highlights; for example, index 3 uses hue 0.2.
      for (int i=0; i < MAXCOLOR; i++)
      {
        backgroundTable[i+1] = Color.getHSBColor(i/10.0f, 0.2f, 1.0f);
        highlightTable[i+1] = Color.getHSBColor(i/10.0f, 0.6f, 1.0f);
      }
    }
  }
  
  private long timeStamp;
  private String line;
  
  public void setReinit()
  {
    storageAltered();
  }
  
  public void init()
  {
    storageAltered();
  }
  
  public void reinit()
  {
    storageAltered();
  }
  
  protected abstract String createLine();
  
  /**
   * The line is built lazily and kept until storageAltered clears it, so createLine runs once per
   * change.
   */
  public final String getLine()
  {
    if (line == null)
    {
      line = createLine();
    }
    return line;
  }
  
  public final void storageAltered()
  {
    line = null;
    timeStamp = Time.timeStamp();
  }
  
  /**
   * Returns true only while Time.timeStamp() has not moved past the value recorded at the last
   * storageAltered.
   */
  public final boolean needUpdate()
  {
    return Time.timeStamp() <= timeStamp;
  }
  
  public int watchFlags()
  {
    return 0;
  }
  
  public void assignWatchFlags(int flags)
  {}
  
  public void setWatchFlags(int flags)
  {}
  
  public void clearWatchFlags(int flags)
  {}
  
  private int colorIndex = 0;
  
  /**
   * Out-of-range values are ignored, so colorIndex stays a valid index into both tables, whose
   * length is MAXCOLOR+1.
   */
  public void setColorIndex(int i)
  {
    if (0 <= i && i <= MAXCOLOR)
    {
      colorIndex = i;
    }
  }
  
  public int colorIndex()
  {
    return colorIndex;
  }
  
  protected Color getBackground()
  {
    return backgroundTable(colorIndex());
  }
  
  protected Color getHighlight()
  {
    return highlightTable(colorIndex());
  }
  
  public int style()
  {
    return 0;
  }
  
  public void setStyle(int style)
  {}

  public void setSize(int size)
  {}
  
  public void selectPoint(int row, int column, SelectInfo result)
  {
    // select the whole row
    result.selectClass = SelectInfo.ROWS;
    result.row1 = row;
    result.row2 = row;
    result.column = 0;
    result.index = 0;
    result.increment = 0;
  }
  
  public boolean selectFirst(SelectInfo result)
  {
    return false;
  }
  
  public boolean selectLast(SelectInfo result)
  {
    return false;
  }
  
  public boolean keyTyped(SelectInfo result, char key)
  {
    return false;
  }
  
  public boolean left(SelectInfo result)
  {
    return false;
  }
  
  public boolean right(SelectInfo result)
  {
    return false;
  }
  
  public int size()
  { 
    return 0; 
  }
  
  public long read()
  { 
    return 0;
  }
  
  public void write(long v)
  {}
  
  /**
   * -1 means the item has no virtual address unless a subclass overrides this.
   */
  public long virtualAddress()
  {
    return -1L;
  }

  protected static void paintBackground(Graphics g, int row, Rectangle select, Color background, Color highlight)
  {
    Rectangle cr = g.getClipBounds();
    FontMetrics fm = g.getFontMetrics(GraphicsScreen.font());
    int fontWidth = fm.charWidth('0');
    g.setColor(background);
    g.fillRect(cr.x, cr.y, cr.width, cr.height);
    // The row is highlighted when it falls from select.y up to select.y+height-1. A zero width
    // fills the whole clip; otherwise select.x and width count character columns, scaled by the
    // width of '0'.
    if (select != null && row >= select.y && row < select.y + select.height)
    {
      g.setColor(highlight);
      if (select.width == 0)
      {
        g.fillRect(cr.x, cr.y, cr.width, cr.height);
      }
      else
      {
        g.fillRect(select.x * fontWidth, cr.y, select.width * fontWidth, cr.height);
      }
    }
  }
  
  public static void paintBackground(Graphics g, int row, Rectangle select)
  {
    paintBackground(g, row, select, backgroundTable(0), highlightTable(0));
  }
  
  protected void paintText(Graphics g)
  {
    g.setColor(Color.black);
    String line = getLine();
    FontMetrics fm = g.getFontMetrics(GraphicsScreen.font());
    int leading = fm.getLeading();
    int ascent = fm.getAscent();
    g.setFont(GraphicsScreen.font());
    // Setting the baseline at half the leading plus the ascent puts the text at the top of the
    // row.
    g.drawString(line, 0, leading/2 + ascent);
  }

  public void paint(Graphics g, int row, Rectangle select)
  {
    // The background is painted first so the text is drawn over any highlight.
    paintBackground(g, row, select, getBackground(), getHighlight());
    paintText(g);
  }
  
}
