package CODEFILE;

import java.util.Vector;

/**
 * Expandable list containing symbol entries.  Entries are appended
 * to the list and can be accessed by index.
 * <p>
 * The structure for this is exported to aid in searching for symbols
 **/
public class SymbolEntryList
{
  /**
   * Kept in insertion order and unsorted, which is why both searches scan every entry.
   */
  Vector<SymbolEntry> list;

  public SymbolEntryList()
  {
    list= new Vector<SymbolEntry>();
  }

  public int size()
  {
    return list.size();
  }

  public SymbolEntry elementAt(int i)
  {
    return list.elementAt(i);
  }

  public void addElement(SymbolEntry symbol)
  {
    list.addElement(symbol);
  }

  // search up in this list for symbol at this value. if none
  // is found return closest symbol below value
  // the simple list structure requires that search be linear
  public SymbolEntry searchUp(long value)
  {
    // Returns the exact match or the highest entry below value, or null on an empty list or when
    // every entry is above. Entries 0x100 and 0x200 searched for 0x180 give 0x100. Among equal
    // values the first entry in scan order wins.
    SymbolEntry symbol= null;
    for (int i= 0; i < size(); i++) {
      SymbolEntry sym= elementAt(i);
      if (sym.value() == value) return sym;	// found exact match
      else if (sym.value() < value &&		// this entry is below the value
	       (symbol==null ||			// and no entry has been found or
		symbol.value() < sym.value()))	// this entry is closer to the value
        symbol= sym;
    }

    return symbol;
  }

  // search down in this list for symbol at this value. if none
  // is found return closest symbol below value
  // the simple list structure requires that search be linear
  public SymbolEntry searchDown(long value)
  {
    // The result is the same as searchUp except for ties: scanning from the end, the last added
    // entry at a value wins.
    SymbolEntry symbol= null;
    for (int i= size()-1; i >= 0; i--) {
      SymbolEntry sym= elementAt(i);
      if (sym.value() == value) return sym;	// found exact match
      else if (sym.value() < value &&		// this entry is below the value
	       (symbol==null ||			// and no entry has been found or
		symbol.value() < sym.value()))	// this entry is closer to the value
        symbol= sym;
    }

    return symbol;
  }
}
