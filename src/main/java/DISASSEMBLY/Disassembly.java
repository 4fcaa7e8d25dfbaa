/*
 * Holds the settings for turning a raw value into text: a style code, a size, the virtual address
 * the value came from and an optional symbol table. disassemble dispatches on the style to a
 * formatter class for each field or number format. setStyle and setSize accept only valid codes
 * and leave the setting unchanged otherwise. symbolic works without an instance: it picks a symbol
 * table and prints a value as a nearby symbol name plus an offset.
 */
package DISASSEMBLY;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import EXECUTION.VIRTUALMEMORY.PageTable;

import FORMAT.Format;

import JALVOTIX.Instruction;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

/**
 * The disassembler uses this object to disassemble code, data,
 * and other objects.  This records disassembly parameters such as
 * where its from, which symbols to use, and what format and size
 * to use for the disassembly.
 **/
public class Disassembly
{
  //
  // Formats
  // 

  public final static int NULL=              0;
  /**
   * Each code selects one case in disassemble. FPCNTL formats with FPCR and PTENTRY with PTE.
   */
  public final static int BIN=               1;
  public final static int OCT=               2;
  public final static int DEC=               3;
  public final static int HEX=               4;
  public final static int CHAR=              5;
  public final static int SYMBOL=            6;
  public final static int ADDRESS=           7;
  public final static int VIRTUALADDRESS=    8;
  public final static int TFLOAT=            9;
  public final static int SFLOAT=           10;
  public final static int LFLOAT=           11;
  public final static int INSTRUCTION=      12;
  public final static int PTENTRY=          13;
  public final static int CURRMODE=         14;
  public final static int PALMODE=          15;
  public final static int ARITHSUMMARY=     16;
  public final static int INTERRUPT=        17;
  public final static int DATASUMMARY=      18;
  public final static int IOBUFFER=         19;
  public final static int FPCNTL=           20;

  //
  // Disassembly attributes
  //

  private long virtualAddress;
  /**
   * Used by SYMBOL and INSTRUCTION. When it is null, symbolic looks in the page table and then in
   * PAL memory.
   */
  private SymbolEntryList symbolEntryList;
  private int style;
  /**
   * Size in bytes. setSize takes only 4 or 8, but the constructors store whatever they are given.
   */
  private int size;

  //
  // Constructors
  //

  public Disassembly(long virtualAddress, SymbolEntryList symbolEntryList, int style, int size)
  {
    super();
    this.virtualAddress= virtualAddress;
    this.symbolEntryList= symbolEntryList;
    this.style= style;
    this.size= size;
  }

  /**
   * Address 0 and no symbol table, so SYMBOL falls back to the lookups in symbolic.
   */
  public Disassembly(int style, int size)
  {
    this(0, null, style, size);
  }

  //
  // Styles, sizes and types
  //

  public String toString()
  {
    return "Disassembly( " + style + ", " + size + " )";
  }

  /**
   * The copy shares the same SymbolEntryList object rather than a duplicate of it.
   */
  public Disassembly copy()
  {
    return new Disassembly(virtualAddress, symbolEntryList, style, size);
  }

  public SymbolEntryList symbolEntryList()
  {
    return symbolEntryList;
  }

  //
  // Observable attributes
  //

  public int style()
  {
    return style;
  }

  public int size()
  {
    return size;
  }

  //
  // Mutable attributes
  //

  public void setStyle(int x)
  {
    // NULL and any unknown code match no case, so the current style stays.
    switch (x) {
    case BIN:
    case OCT:
    case DEC:
    case HEX:
    case CHAR:
    case SYMBOL:
    case ADDRESS:
    case VIRTUALADDRESS:
    case TFLOAT:
    case SFLOAT:
    case LFLOAT:
    case INSTRUCTION:
    case PTENTRY:
    case CURRMODE:
    case PALMODE:
    case ARITHSUMMARY:
    case INTERRUPT:
    case DATASUMMARY:
    case IOBUFFER:
    case FPCNTL:
      style= x;
    }
  }

  public void setSize(int x)
  {
    // only longword (4) and quadword (8) sizes are accepted
    switch (x) {
    case 4:
    case 8:
      size= x;
    }
  }

  //
  // disassembles a single object with the given parameters
  //

  public static String symbolic(SymbolEntryList globalTable, long value)
  {
    // find symbolEntryList
    SymbolEntryList list;
    // Order of search: the given table, then the table PageTable holds for the value, then the
    // table at the PAL base register while in PAL mode. The empty statement after the second test
    // keeps the list it just assigned.
    if (globalTable != null)	// active symbol table is globalTable
      list= globalTable;
    else if ((list= PageTable.symbolEntryList(value)) != null);
    else if (CPU.getPAL()==PALMode.PALMODE)	// look for symbolEntry at base of PAL section
      list= Physical.symbolEntryList(CPU.special().palBaseReg().read());
    else
      list= null;

    // find entry for value
    SymbolEntry entry= null;
    // searchDown gives an exact match or the nearest lower symbol. A symbol 256 or more away
    // prints plain hex instead. For "loop" at 0x1000, the value 0x1010 prints loop+ and the hex of
    // 0x10, while 0x1100 prints as hex.
    if (list != null)
      entry= list.searchDown(value);

    // print entry symbolically
    if (entry == null || Math.abs(value - entry.value()) >= 256)
      return Hex.disassemble(value);
    else
      return entry.name(value);
  }

  public String disassemble(long value)
  {
    // "Unimplemented" is reached only through a constructor, since setStyle rejects unknown codes.
    switch (style) {
    default:		return "Unimplemented";
    case NULL:		return "Null";
    case BIN:		return Bin.disassemble(value);
    case OCT:		return Oct.disassemble(value);
    case DEC:		return Dec.disassemble(value);
    case HEX:		return Hex.disassemble(value);
    case CHAR:		return Chr.disassemble(value);
    case ADDRESS:	return Address.disassemble(value);
    case VIRTUALADDRESS:return VirtualAddress.disassemble(value);
    case SYMBOL:	return symbolic(symbolEntryList, value);

    case TFLOAT:	return Format.tFloat(value);
    case SFLOAT:	return Format.sFloat(value);
    case LFLOAT:	return Format.longFloat(value);

    // Only the low 32 bits are decoded. The recorded virtual address and symbol table are passed
    // along.
    case INSTRUCTION:	return new Instruction((int)value).disassemble(virtualAddress, symbolEntryList);

    case PTENTRY:	return PTE.disassemble(value);

    case CURRMODE: 	return CurrMode.disassemble(value);
    case PALMODE: 	return PALMode.disassemble(value);
    case ARITHSUMMARY:	return ArithSummary.disassemble(value);
    case INTERRUPT: 	return Interrupt.disassemble(value);
    case DATASUMMARY:	return DataSummary.disassemble(value);
    case IOBUFFER:	return IOBuffer.disassemble(value);
    case FPCNTL:	return FPCR.disassemble(value);
    }
  }
}
