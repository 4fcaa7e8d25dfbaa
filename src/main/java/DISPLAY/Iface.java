/*
 * Holds the rows of one display pane in a ring buffer of DisplayItem objects, and applies
 * selection-driven editing, styling, clipboard and search operations to them. Rows are addressed
 * by absolute number: the valid rows run from base to base+maxRow-1, and row r is stored at data[r
 * % maxRow]. addRow grows the buffer while it is being filled. After that, addPlus and addMinus
 * scroll the window by overwriting the slot of the row that drops out. Most other methods take a
 * SelectInfo whose row1/row2 span, in either order, picks the rows to act on; the keyboard and
 * search methods update that SelectInfo in place. Clipboard contents pass through SelectData as a
 * list of 32-bit words plus the row texts.
 */
package DISPLAY;

import ALU.Bits;

import EDIT.SelectData;
import EDIT.SelectInfo;

import INTERFACE.IfaceTable;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

public class Iface
{
    /* Constants for ifaceClass */
    public static final int CURRENTREGISTERS = 2;
    public static final int SAVEDREGISTERS = 3;
    public static final int USERMEMORY = 4;
    public static final int KERNELMEMORY = 5;
    public static final int PALMEMORY = 6;
    public static final int PAGETABLEMEMORY = 7;
    public static final int TRACE = 8;
    public static final int SIMPLETERMINAL = 9;
    public static final int TERMINAL = 10;
    public static final int FILE = 11;
    
    public static final int COLS = 200;

    private int ifaceClass;           // Class of this Iface, eg CURRENTREGISTERS
    private String title;             // Label of this Iface
    /**
     * Only incrUsage and decrUsage change it, by one each; within this class it is otherwise only
     * read through usage().
     */
    private int usage;                // Usage count
    /**
     * Starting capacity of data; maxRow still starts at zero, so no rows exist until addRow is
     * called.
     */
    private static final int INITROWS = 100; // Initial number of rows in this Iface
    /**
     * When data is full, addRow enlarges it by this many slots at once, e.g. from 100 to 8292 on
     * the first growth.
     */
    private static final int INCREMENT = 8192; // Increment for increasing rows
    /**
     * Count of rows in use; it is also the modulus that maps rows into data, so it may be smaller
     * than data.length.
     */
    private int maxRow;               // Number of rows
    /**
     * Absolute number of the oldest row; addPlus raises it and addMinus lowers it, so the valid
     * rows are base through base+maxRow-1.
     */
    private int base;                 // Index of row 0 in this Iface.
    /**
     * Row r is stored at data[r % maxRow]; slots at index maxRow and beyond are spare capacity.
     */
    private DisplayItem data[];       // Ring buffer of display items
    
    public int ifaceClass()
    {
        return ifaceClass;
    }
    
    public String title()
    {
        return title;
    }
    
    public int usage()
    {
        return usage;
    }
    
    public void incrUsage()
    {
        usage++;
    }
    
    public void decrUsage()
    {
        usage--;
    }
   
    public int base()
    {
        return base;
    }
    
    /**
     * The Iface starts with no rows and base 0; the title is also what toString reports.
     */
    public Iface(int ifaceClass, String title)
    {
        this.ifaceClass = ifaceClass;
        this.title = title;
        data = new DisplayItem[INITROWS];
    }
    
    public String toString()
    {
        return "Iface " + title;
    }

    /* addRow increases the number of rows by 1 */
    public void addRow()
    {
        addRow(null);
    }
    
    /* addRow appends an element to display array and increases number of rows */
    public void addRow(DisplayItem displayItem)
    {
        // Grows only when every slot is used, and copies the old contents over so existing indexes
        // keep their items.
        if(maxRow == data.length)
        {
            DisplayItem newData[];
            newData = data;
            data = new DisplayItem[maxRow + INCREMENT];
            System.arraycopy(newData, 0, data, 0, maxRow);
        }
        // Storing at index maxRow maps to the new last row, base+maxRow-1, only while base is 0,
        // so rows are expected to be appended before any scrolling. A null item gives a blank row.
        data[maxRow++] = displayItem;
    }

    /* addPlus adds an element to the display array and increases the base,
     * removing an element from top of the array. */
    public void addPlus(DisplayItem displayItem)
    {
	// (base + maxRow) % maxRow is the slot of the current oldest row; it is overwritten and base
	// moves up, so the item becomes the new last row. E.g. with maxRow 4 and base 0, data[0] gets
	// the item, base becomes 1, and row 4 maps to data[4 % 4] = data[0].
	data[(base++ + maxRow) % maxRow] = displayItem;
    }
    
    /* addMinus adds an element to the display array and decreases the base,
     * removing an element from the bottom of the array. */
    public void addMinus(DisplayItem displayItem)
    {
	// Base is lowered first, and the item goes into the slot of the new base, which until now held
	// the last row. E.g. with maxRow 4 and base 5, base becomes 4, data[0] is written, and old row
	// 8 (also data[0]) drops out. Base must stay non-negative, since a negative remainder is not a
	// valid index.
	data[--base % maxRow] = displayItem;
    }

    // Clear sets all elements in the data array to null
    public void clear()
    {
        // Only empties the slots; maxRow and base are kept, so the rows still exist but read as
        // null, getText returns null and needUpdate reports true.
        for(int i = 0; i < maxRow; i++)
        	data[i] = null;
    }

    // getMaxRow returns the number of rows
    public int getMaxRow()
    {
        return maxRow;
    }
    
    // getLimit returns the last row number + 1
    public int getLimit()
    {
        // One past the highest valid absolute row number.
        return base + maxRow;
    }
    
    public int viewToIfaceRow(int row)
    {
        // Converts a row counted from the top of the view into the absolute row number the other
        // methods expect.
        return base + row;
    }
    
    public DisplayItem getDisplayItem(int row)
    {
        // Rejects rows outside the window, which also covers maxRow 0 and so avoids the modulo by
        // zero below.
        if (row < base || row >= base+maxRow)
            return null;
        return data[row % maxRow];
    }
    
    public DisplayItem getLastDisplayItem()
    {
    	// Reads the slot of row base+maxRow-1 directly, without the range check that
    	// getDisplayItem applies.
    	return data[(base + maxRow - 1) % maxRow];
    }

    public String getText(int row)
    {
        DisplayItem displayItem = getDisplayItem(row);
        return displayItem == null ? null : displayItem.getLine();
    }
    
    public boolean needUpdate(int row)
    {
        DisplayItem displayItem = getDisplayItem(row);
        // A missing row always counts as needing an update.
        return displayItem == null ? true : displayItem.needUpdate();
    }
    
    public void selectPoint(SelectInfo selectInfo, Point point)
    {
        // point.y is an absolute row and point.x a column; clicking a blank or out-of-range row
        // drops the selection.
        DisplayItem displayItem = getDisplayItem(point.y);
        if (displayItem != null)
            displayItem.selectPoint(point.y, point.x, selectInfo);
        else
            selectInfo.clear();
    }

    public void selectRows(SelectInfo selectInfo, int row)
    {
        // Only extends an existing selection: row1 stays as the anchor and row2 becomes the given
        // row, which turns any field selection into a row range.
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        selectInfo.selectClass = SelectInfo.ROWS;
        selectInfo.row2 = row;
        selectInfo.column = 0;
        selectInfo.index = 0;
        selectInfo.increment = 0;
    }
 
    /**
     * Only hex and char field selections take typed characters. When the current item does not
     * accept the character, the selection steps by increment rows until an item accepts
     * selectFirst; leaving the window clears the selection. Any other selection class returns
     * false, which leaves the key to the caller.
     */
    public boolean keyTyped(SelectInfo selectInfo, char ch)
    /* keyTyped implements updating of one cell
     * Return value: true iff no more editing can be done */
    {
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        {
            DisplayItem displayItem = getDisplayItem(selectInfo.row1);
            if (displayItem != null)
                if (displayItem.keyTyped(selectInfo, ch))
                    return true;
            // Both row numbers move by the same step, so their distance stays fixed while the
            // search runs for the next editable row.
            while(true)
            {
                selectInfo.row1 += selectInfo.increment;
                selectInfo.row2 += selectInfo.increment;
                if (selectInfo.row1 < base || selectInfo.row1 >= base+maxRow)
                    break;
                displayItem = getDisplayItem(selectInfo.row1);
                if (displayItem != null)
                    if (displayItem.selectFirst(selectInfo))
                        return true;
            }
            selectInfo.clear();
            return true;
        }
        default:
            return false;
        }
    }
 
    /**
     * Moves backwards the way keyTyped moves forwards. The item first tries to move its own cursor
     * left; otherwise earlier rows, stepping by increment, are tried with selectLast so the cursor
     * lands at their end. Returns true for field selections even when the selection ends up
     * cleared.
     */
    public boolean left(SelectInfo selectInfo, int modifiers)
    {
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        {
            DisplayItem displayItem = getDisplayItem(selectInfo.row1);
            if (displayItem != null)
                if (displayItem.left(selectInfo))
                    return true;
            while(true)
            {
                selectInfo.row1 -= selectInfo.increment;
                selectInfo.row2 -= selectInfo.increment;
                if (selectInfo.row1 < base || selectInfo.row1 >= base+maxRow)
                    break;
                displayItem = getDisplayItem(selectInfo.row1);
                if (displayItem != null)
                    if (displayItem.selectLast(selectInfo) )
                        return true;
            }
            selectInfo.clear();
            return true;
        }
        default:
            return false;
        }
    }
    
    /**
     * Moves the cursor right within the current item; otherwise it steps forward by increment rows
     * to the first item that accepts selectFirst, the same walk keyTyped uses.
     */
    public boolean right(SelectInfo selectInfo, int modifiers)
    {
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        {
            DisplayItem displayItem = getDisplayItem(selectInfo.row1);
            if (displayItem != null)
                if (displayItem.right(selectInfo))
                    return true;
            while(true)
            {
                selectInfo.row1 += selectInfo.increment;
                selectInfo.row2 += selectInfo.increment;
                if (selectInfo.row1 < base || selectInfo.row1 >= base+maxRow)
                    break;
                displayItem = getDisplayItem(selectInfo.row1);
                if (displayItem != null)
                    if (displayItem.selectFirst(selectInfo))
                        return true;
            }
            selectInfo.clear();
            return true;
        }
        default:
            return false;
        }
    }
    
    public boolean up(SelectInfo selectInfo, int modifiers)
    {
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        {
            // Asks the row above to select at the same column. If there is no such row the
            // selection stays as it was, yet the key is still reported as handled.
            DisplayItem displayItem = getDisplayItem(selectInfo.row1-1);
            if (displayItem != null)
            {
                displayItem.selectPoint(
                selectInfo.row1-1, selectInfo.column, selectInfo);
            }
            return true;
        }
        case SelectInfo.ROWS:
            // A multi-row range first collapses onto its top row; only a single row actually moves
            // up. E.g. rows 7..4 become 4..4, a further Up gives 3..3, and that is cleared if 3 is
            // below base.
            if (selectInfo.row1 != selectInfo.row2)
                selectInfo.row1 = selectInfo.row2 =
                Math.min(selectInfo.row1, selectInfo.row2);
            else
            {
                selectInfo.row1--;
                selectInfo.row2--;
            }
            if (selectInfo.row1 < base || selectInfo.row1 >= base+maxRow ||
                    selectInfo.row2 < base || selectInfo.row2 >= base+maxRow)
                selectInfo.clear();
            return true;
        default:
            return false;
        }
    }
    
    public boolean down(SelectInfo selectInfo, int modifiers)
    {
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        {
            // Same as up, but using the row below.
            DisplayItem displayItem = getDisplayItem(selectInfo.row1+1);
            if (displayItem != null)
            {
                displayItem.selectPoint(
                selectInfo.row1+1, selectInfo.column, selectInfo);
            }
            return true;
        }
        case SelectInfo.ROWS:
            // A range collapses onto its bottom row; a single row moves down one, and moving past
            // the last row clears the selection.
            if (selectInfo.row1 != selectInfo.row2)
                selectInfo.row1 = selectInfo.row2 =
                Math.max(selectInfo.row1, selectInfo.row2);
            else
            {
                selectInfo.row1++;
                selectInfo.row2++;
            }
            if (selectInfo.row1 < base || selectInfo.row1 >= base+maxRow ||
                selectInfo.row2 < base || selectInfo.row2 >= base+maxRow)
                selectInfo.clear();
            return true;
        default:
            return false;
        }
    }
    
    /**
     * Backspace and Delete act like Left, moving the field cursor back rather than erasing. Keys
     * other than the four arrows and these two return false.
     */
    public boolean keyPressed(SelectInfo selectInfo, int keyCode, int modifiers)
    // Return value: true iff no more editing can be done
    {
        switch(keyCode)
        {
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_DELETE:
        case KeyEvent.VK_LEFT:
            return left(selectInfo, modifiers);
        case KeyEvent.VK_RIGHT:
            return right(selectInfo, modifiers);
        case KeyEvent.VK_UP:
            return up(selectInfo, modifiers);
        case KeyEvent.VK_DOWN:
            return down(selectInfo, modifiers);
        }
        return false;
    }

    /**
     * Key releases are never handled here.
     */
    public boolean keyReleased(SelectInfo selectInfo, int keyCode, int modifiers)
    {
        return false;
    }
    
    /**
     * Applies to every row between row1 and row2 inclusive, in whichever order they were selected,
     * and skips blank rows. The same span rule holds for setStyle, setSize and the watch-flag
     * methods below.
     */
    public void setColorIndex(SelectInfo selectInfo, int colorIndex)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.setColorIndex(colorIndex);
        }
    }
    
    /**
     * Same row span and skipping as setColorIndex, passing the style to each item.
     */
    public void setStyle(SelectInfo selectInfo, int style)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.setStyle(style);
        }
    }
    
    /**
     * Same span rule, passing the size to each item.
     */
    public void setSize(SelectInfo selectInfo, int size)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.setSize(size);
        }
    }
    
    /**
     * The assign, set and clear methods differ only in which DisplayItem method receives the
     * flags; each visits the same inclusive span.
     */
    public void assignWatchFlags(SelectInfo selectInfo, int flags)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.assignWatchFlags(flags);
        }
    }
        
    public void setWatchFlags(SelectInfo selectInfo, int flags)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.setWatchFlags(flags);
        }
    }
        
    public void clearWatchFlags(SelectInfo selectInfo, int flags)
    {
        if (selectInfo.selectClass == SelectInfo.NULL)
            return;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        for(int row = r1; row <= r2; row++)
        {
            DisplayItem displayItem = getDisplayItem(row);
            if (displayItem != null)
                displayItem.clearWatchFlags(flags);
        }
    }

    /**
     * Counts the 32-bit words the selection holds: each item adds size()/4, so a 4-byte row adds 1
     * and an 8-byte row adds 2. Used to size the buffer in copySelection; other selection classes
     * count 0.
     */
    private int countData(SelectInfo selectInfo)
    {
        int i = 0;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
            for(int row = r1; row <= r2; row++)
            {
                DisplayItem displayItem = getDisplayItem(row);
                if (displayItem != null)
                    i += displayItem.size()/4;
            }
            break;
        default:
        }
        return i;
    }

    public void copySelection(SelectInfo selectInfo)
    {
        Vector lines = new Vector();
        int n = 0;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        // -1 means no address has been taken yet. It is set from the first non-blank row and stays
        // -1 if every selected row is blank.
        long virtualAddress = -1;
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
        {
            // This local array shadows the data field and holds the words gathered for SelectData.
            long data[] = new long[countData(selectInfo)];
            for(int row = r1; row <= r2; row++)
            {
                DisplayItem displayItem = getDisplayItem(row);
                if (displayItem != null)
                {
                    if (virtualAddress == -1)
                        virtualAddress = displayItem.virtualAddress();
                    // A 4-byte row gives one word. An 8-byte row is split with Bits.getUnsigned at
                    // offsets 0 and 32, width 32, and the offset-0 field is stored first. Rows of
                    // other sizes add a line but no words.
                    switch(displayItem.size())
                    {
                    case 4:
                    {
                        long datum = displayItem.read();
                        data[n++] = datum;
                    } break;
                    case 8:
                    {
                        long datum = displayItem.read();
                        data[n++] = Bits.getUnsigned(datum,  0, 32);
                        data[n++] = Bits.getUnsigned(datum, 32, 32);
                    } break;
                    }
                    // Every row in the span adds one text line, and blank rows give an empty
                    // string, so the lines stay aligned with row positions.
                    lines.addElement(displayItem.getLine());
                }
                else
                    lines.addElement("");
            }
            // Stored even when nothing was found, in which case virtualAddress stays -1 and data
            // is empty.
            SelectData.setData(virtualAddress, data, lines);
        } break;
        default:
        }
    }
    
    public void pasteSelection(SelectInfo selectInfo)
    {
        // n is the index of the next clipboard word to use.
        int n = 0;
        long datum;
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        // Nothing is pasted if no words have been copied.
        long data[] = SelectData.data();
        if (data == null)
            return;
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
            for(int row = r1; row <= r2; row++)
            {
                DisplayItem displayItem = getDisplayItem(row);
                if (displayItem != null)
                {
                    switch(displayItem.size())
                    {
                    // Once the clipboard runs out, the remaining rows are written with 0 rather
                    // than left alone. E.g. three words pasted onto two 8-byte rows: the first row
                    // gets words 0 and 1, and the second gets word 2 in its offset-0 field and 0
                    // in the other.
                    case 4:
                        datum = 0;
                        if (n < data.length)
                            datum = data[n++];
                        displayItem.write(datum);
                        break;
                    case 8:
                        datum = 0;
                        if (n < data.length)
                            datum = Bits.setField(datum,  0, 32, data[n++]);
                        if (n < data.length)
                            datum = Bits.setField(datum, 32, 32, data[n++]);
                        displayItem.write(datum);
                        break;
                    }
                }
            }
            break;
        default:
        }
    }
    
    public void pasteAddress(SelectInfo selectInfo)
    {
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        // A negative value, such as the -1 left by copying only blank rows, is not written.
        long virtualAddress = SelectData.virtualAddress();
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
        {
            // Only the topmost selected row receives the address.
            DisplayItem displayItem = getDisplayItem(r1);
            if (displayItem != null && virtualAddress >= 0)
                displayItem.write(virtualAddress);
        }   break;
        default:
        }
    }

    public void zeroSelection(SelectInfo selectInfo)
    {
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
            for(int row = r1; row <= r2; row++)
            {
                // Every non-blank row in the span gets 0 through write, whatever its size.
                DisplayItem displayItem = getDisplayItem(row);
                if (displayItem != null)
                    displayItem.write(0);
            }
            break;
        default:
        }
    }

    public void selectAll(SelectInfo selectInfo)
    {
        // Selects the whole window from base to its last row; with no rows, row2 ends one below
        // row1.
        selectInfo.selectClass = SelectInfo.ROWS;
        selectInfo.row1 = base;
        selectInfo.row2 = base + maxRow - 1;
        selectInfo.column = 0;
        selectInfo.index = 0;
        selectInfo.increment = 0;
    }

    public void save(BufferedWriter writer, SelectInfo selectInfo)
    throws IOException
    {
        int r1 = Math.min(selectInfo.row1, selectInfo.row2);
        int r2 = Math.max(selectInfo.row1, selectInfo.row2);
        switch(selectInfo.selectClass)
        {
        case SelectInfo.HEXFIELD:
        case SelectInfo.CHARFIELD:
        case SelectInfo.ROWS:
            for(int row = r1; row <= r2; row++)
            {
                // Rows whose text is null (blank or out of range) are skipped entirely rather than
                // saved as empty lines.
                String s = getText(row);
                
                if (s != null)
                {
                    writer.write(s, 0, s.length());
                    writer.newLine();
                }
            }
            break;
        default:
        }
    }

    // searchForward searches for the next occurrence of searchString, 
    // starting from "row selected" + 1.
    public int searchForward(int row, String searchString,
    SelectInfo selectInfo, boolean regExpr,
    boolean caseSensitive, int searchKindState)
    {
        try
        {
            // The matcher is built before the loop, so a bad pattern fails once and is caught
            // below; without regExpr no pattern is compiled.
            PatternMatcher patternMatcher =
            new PatternMatcher(searchString, regExpr, caseSensitive,
            searchKindState);
            // Scans only the rows after row, up to the last one, with no wrap-around; blank rows
            // never match.
            for(int i = row+1; i < base+maxRow; i++)
            {
                if (patternMatcher.match(getDisplayItem(i)))
                {
                    // A hit replaces the selection with that single row.
                    selectInfo.selectClass = SelectInfo.ROWS;
                    selectInfo.row1 = i;
                    selectInfo.row2 = i;
                    selectInfo.column = 0;
                    selectInfo.index = 0;
                    selectInfo.increment = 0;
                    return i;
                }
            }
            // With no hit, both the selection and the returned row stay unchanged.
            return row;
        }
        catch(NoClassDefFoundError e)
        {
            // Raised if the regex classes cannot be loaded at run time; it is reported through
            // IfaceTable.error and treated like no hit.
            IfaceTable.error("Error", "Regular expression matching not implemented");
        }
        catch(PatternSyntaxException e)
        {
            // An invalid pattern rejected by PatternMatcher's constructor is reported with the
            // parser's message.
            IfaceTable.error("Illegal regular expression", e.getMessage());
        }
        return row;
    }

    // searchBackward searches for the previous occurrence of searchString, 
    // starting from "row selected" - 1. 
    public int searchBackward(int row, String searchString,
    SelectInfo selectInfo, boolean regExpr,
    boolean caseSensitive, int searchKindState)
    {
        try
        {
            PatternMatcher patternMatcher =
            new PatternMatcher(searchString, regExpr, caseSensitive,
            searchKindState); 
            // Scans from row-1 down to base, with no wrap-around.
            for(int i = row-1; i >= base; i--)
            {
                if (patternMatcher.match(getDisplayItem(i)))
                {
                    selectInfo.selectClass = SelectInfo.ROWS;
                    selectInfo.row1 = i;
                    selectInfo.row2 = i;
                    selectInfo.column = 0;
                    selectInfo.index = 0;
                    selectInfo.increment = 0;
                    return i;
                }
            }
            return row;
        }
        catch(NoClassDefFoundError e)
        {
            IfaceTable.error("Error", "Regular expression matching not implemented");
        }
        catch(PatternSyntaxException e)
        {
            IfaceTable.error("Illegal regular expression", e.getMessage());
        }
        return row;
    }

    // searchAddress selects the first row showing virtualAddress
    public int searchAddress(int row, long virtualAddress, SelectInfo selectInfo)
    {
        // Always scans from base, not from row; row is only returned when no row shows the
        // address. The first match wins.
        for(int i = base; i < base+maxRow; i++)
        {
           DisplayItem displayItem = getDisplayItem(i);
           if (displayItem != null && virtualAddress == displayItem.virtualAddress())
            {
                selectInfo.selectClass = SelectInfo.ROWS;
                selectInfo.row1 = i;
                selectInfo.row2 = i;
                selectInfo.column = 0;
                selectInfo.index = 0;
                selectInfo.increment = 0;
                return i;
            }
        }
        return row;
    }
}
