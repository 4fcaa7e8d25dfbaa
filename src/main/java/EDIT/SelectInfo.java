/*
 * Describes one selection in an editor view: its kind (none, hex field, character field or whole
 * rows), the two row ends in either order, and a column, index and increment. rect and row order
 * the two row ends first, so a selection dragged upward gives the same result as one dragged
 * downward.
 */
package EDIT;

import java.awt.Rectangle;

public final class SelectInfo
{
public static final int NULL        = 0;
public static final int HEXFIELD    = 1;
public static final int CHARFIELD   = 2;
public static final int ROWS        = 3;

public int selectClass = NULL;
public int row1,row2;
public int column;
public int index;
public int increment;

public SelectInfo() {}

public SelectInfo(int selectClass, int row1, int row2,
int column, int index, int increment)
{
  this.selectClass    = selectClass;
  this.row1           = row1;
  this.row2           = row2;
  this.column         = column;
  this.index          = index;
  this.increment      = increment;
}

public SelectInfo copy()
{
  return new SelectInfo(selectClass,row1,row2,column,index,increment);
}

public void clear()
{
  selectClass = NULL;
  // Resetting the kind to NULL is what makes rect() return null and row() return -1.
  row1 = row2 = column = index = increment = 0;
}

/**
 * For ROWS with row1 = 7 and row2 = 4, the result is Rectangle(0,4,0,4): rows 4 to 7, width 0. A
 * field selection instead gives a 1 by 1 cell at column and the lower row.
 */
public Rectangle rect()
{
if (selectClass == NULL)
  return null;
int r1 = Math.min(row1,row2);
int r2 = Math.max(row1,row2);
if (selectClass == ROWS)
  return new Rectangle(0,r1,0,r2-r1+1);
else
  return new Rectangle(column,r1,1,1);
}

public int row()
{
if (selectClass == NULL)
  return -1;
return Math.min(row1,row2);
}
}
