package DISASSEMBLY;

import CODEFILE.SymbolEntryList;

/**
 * A disassembly whose format style and size never change.  This
 * class may be used instead of Disassembly when it is known that
 * the disassembly will never change.
 **/
public final class FixedDisassembly extends Disassembly
{
  /**
   * Style and size are fixed here and cannot change afterwards.
   */
  public FixedDisassembly(long virtualAddress, SymbolEntryList symbolEntryList, int style, int size)
  {
    super(virtualAddress, symbolEntryList, style, size);
  }

  public FixedDisassembly(int style, int size)
  {
    this(0, null, style, size);
  }

  // for cloning (just return this)
  public Disassembly copy()
  {
    // Returning this is enough because the setters below do nothing and no other field can change.
    return this;
  }

  /**
   * The call is ignored, with no error.
   */
  public void setStyle(int x)
  {
  }

  public void setSize(int x)
  {
  }
}
