/*
 * Holds the last copied selection as an array of data words plus the virtual address they came
 * from, in static fields shared by every caller, and mirrors each copy to the system clipboard as
 * text. setData stores both values and writes one text line per vector element. setText writes
 * plain text and clears the stored words and address, so a later paste sees no address. text reads
 * the clipboard back as a string.
 */
package EDIT;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

public final class SelectData
{

/**
 * Stays null until setData runs and is reset to null by setText; value() treats null and empty
 * alike.
 */
private static long[] data    = null;
/**
 * -1 marks "no address"; setText restores it after plain text is copied.
 */
private static long virtualAddress = -1;

public static long[] data() { return data; }

public static long virtualAddress() { return virtualAddress; }

/**
 * Only the first stored word is returned, so a copy of {7, 9} gives 7, and no data gives 0.
 */
public static long value()
{
if (data != null && data.length > 0)
  return data[0];
return 0;
}

public static void setData(long virtualaddress, long[] data, Vector vec)
{
// A negative address (nothing copied, or a row with no address) is kept, so Paste Address writes
// nothing.
SelectData.virtualAddress = virtualaddress;
SelectData.data = data;

// These fields are set before the clipboard is touched, so they hold the new selection even if the
// clipboard write throws.
Toolkit toolkit = Toolkit.getDefaultToolkit();
Clipboard clipboard = toolkit.getSystemClipboard();
StringBuffer buf = new StringBuffer();
// Each element is turned into text with a newline after it, so a three-element vector becomes
// three lines, the last also ending in "\n".
for (int i=0; i<vec.size(); i++)
  buf.append(vec.elementAt(i)+"\n");
clipboard.setContents(new StringSelection(new String(buf.toString())),null);
}

public static void setText(String new_data)
{
try {
Toolkit toolkit = Toolkit.getDefaultToolkit();
Clipboard clipboard = toolkit.getSystemClipboard();
clipboard.setContents(new StringSelection(new_data),null);
// The reset runs only after setContents returns, so when an Error is swallowed below, the previous
// data and address stay in place.
data    = null;
virtualAddress = -1;
} catch (java.lang.Error unhandled) { }
}

// Returns the clipboard text, or an empty string when the clipboard holds
// no string or the paste operation fails.
public static String text()
{
try {
Transferable t;
Toolkit toolkit = Toolkit.getDefaultToolkit();
Clipboard clipboard = toolkit.getSystemClipboard();
t = clipboard.getContents(null);
if (t == null)
  return "";
// Every offered flavor is scanned, and only the plain string flavor is accepted; a clipboard
// offering only other flavors yields "".
DataFlavor[] flavorsSupported = t.getTransferDataFlavors();
boolean found_string = false;
if (flavorsSupported == null)
  return "";
for (int n=0; n<flavorsSupported.length; n++) {
  if (flavorsSupported[n].equals(DataFlavor.stringFlavor))
    found_string = true;
  }
if ( found_string ) {
  Object tObj = t.getTransferData(DataFlavor.stringFlavor);
  if (tObj == null)
    return "";
  else if (tObj instanceof String)
    return (String)tObj;
  else
    return "";
} else {
  return "";
}
} catch (UnsupportedFlavorException exc) {
  return "";
} catch (IOException exc) {
  return "";
} catch ( java.lang.Error err ) {
  return "";
}
} // end of text
}
