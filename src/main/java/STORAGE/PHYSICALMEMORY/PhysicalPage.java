package STORAGE.PHYSICALMEMORY;

import CODEFILE.SymbolEntryList;

import DISASSEMBLY.Address;
import DISASSEMBLY.Disassembly;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.DataException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import WATCH.HaltSimulator;

/**
 * One 8-Kbyte page held as 2048 longword slots. usage counts the holders sharing the page, and
 * copy() gives a page with its own slots.
 */
public final class PhysicalPage {

  // Modes
  public static final int NULLMODE = 0;
  public static final int USER = 1;
  public static final int KERNEL = 2;
  public static final int PAL = 3;
  public static final int PAGETABLE = 4;

  /**
   * Segment codes reuse the values 1 to 4 of the mode codes but form a separate set; segmentText
   * shows PTENTRY as "PAGETABLE".
   */
  public static final int CODE = 1;
  public static final int DATA = 2;
  public static final int STACK = 3;
  public static final int PTENTRY = 4;

  public static String modeText(int asn, int mode) {
    switch (mode) {
      case USER:
        return "User " + asn + " Memory";
      case KERNEL:
        return "Kernel " + asn + " Memory";
      case PAL:
        return "PAL Memory";
      case PAGETABLE:
        return "Page Table Memory";
      default:
        return "Mode " + mode + " Memory";
    }
  }

  public static String modeText(int mode) {
    switch (mode) {
      case USER:
        return "User Memory";
      case KERNEL:
        return "Kernel Memory";
      case PAL:
        return "PAL Memory";
      case PAGETABLE:
        return "Page Table Memory";
      default:
        return "Mode " + mode + " Memory";
    }
  }

  public static String segmentText(int segment) {
    switch (segment) {
      case CODE:
        return "CODE";
      case DATA:
        return "DATA";
      case STACK:
        return "STACK";
      case PTENTRY:
        return "PAGETABLE";
      default:
        return "Segment " + segment;
    }
  }

  // this keeps track of the sharing of this physical page
  private int usage;

  public int usage() {
    return usage;
  }

  // this is the reference virtual page number at first associated with this page
  private long virtualPageNum;

  public long virtualPageNum() {
    return virtualPageNum;
  }


  // Disassembly information for any symbols in the page
  private SymbolEntryList symbolEntryList;

  public SymbolEntryList symbolEntryList() {
    return symbolEntryList;
  }


  // this keeps track of the execution mode that set this physical page ...
  // makes sense only for the page table memory pages
  private int mode;

  public int mode() {
    return mode;
  }

  // every 8-kbytes page has a memory structure with 2048 longwords ...
  // a slot stays null until setReinitMemory creates it; reading or writing
  // a missing slot is reported to the caller as a MachineCheck
  // memory addresses are given as a longword index
  private Memory[] memory = new Memory[Address.PAGELONGS];

  public Memory memory(int memoryIdx) {
    return memory[memoryIdx];
  }


  // Create the page object
  public PhysicalPage(long virtualPageNum, SymbolEntryList symbolEntryList, int mode) {
    usage = 1; // usage of a physical page is initialized to 1
    this.virtualPageNum = virtualPageNum;
    this.symbolEntryList = symbolEntryList;
    this.mode = mode;
  }

  // A first step in sharing is to record that this physical page is
  // shared by incrementing the usage
  public void incrUsage() {
    usage += 1;
  }

  // When this physical page no longer should be shared, invoke this function
  // to decrement the use count; a use count that is already exhausted is an error
  public void decrUsage() throws DataException {
    // Refuses to go below zero, so a count of 0 stays 0 and the caller gets a DataException.
    if (usage <= 0) {
      throw new DataException(AlphaException.D_FAULT, 6L, -1L);
    }
    usage -= 1;
  }

  // clear all data in the physical page
  public void reinit() {
    // Slots that exist are reset but never removed, so an access that raised no MachineCheck
    // before reinit raises none after it.
    usage = 1;
    for (int index = 0; index < Address.PAGELONGS; index += 1) {
      if (memory[index] != null) {
        memory[index].reinit();
      }
    }
  }

  // clear all watch points in the physical page
  public void clearWatchPoints() {
    for (int index = 0; index < Address.PAGELONGS; index += 1) {
      if (memory[index] != null) {
        memory[index].assignWatchFlags(0);
      }
    }
  }

  // set buddy of the two longwords that constitute a quadword
  public void setBuddy() {
    // Pairs each even slot with the odd slot after it. This relies on slots being created in
    // pairs, as setReinitMemory does.
    for (int index = 0; index < Address.PAGELONGS; index += 2) {
      if (memory[index] != null) {
        memory[index].setBuddy(memory[index + 1]);
        memory[index + 1].setBuddy(memory[index]);
      }
    }
  }

  // Create a copy of the physical page
  // the usage of the new page will be set 1 as in any physical page initialization
  public PhysicalPage copy() {
    PhysicalPage ph =
        new PhysicalPage(
            virtualPageNum,       // point to the same virtual page number
            symbolEntryList,      // point to the same symbol entry list
            mode);                // this is the same as the original page mode
    // Slots are copied one at a time, and buddy links are set afterwards so each copy is paired
    // with its partner in the new page.
    for (int index = 0; index < Address.PAGELONGS; index += 1) {
      if (memory[index] != null) {
        ph.memory[index] = memory[index].copy();
      }
    }
    ph.setBuddy();
    return ph;
  }


  // Set the reinit field for the quadword starting at the given longword
  // If the memory objects were never created for the location, both longwords
  // are created here with a disassembly format chosen by the segment
  public void setReinitMemory(boolean reinit, long longwordIdx, long initialData, int segment) {
    int style;
    int size;
    // Disassembly style and size depend on the segment.
    switch (segment) {
      case CODE:
        style = Disassembly.INSTRUCTION;
        size = 4;
        break;
      case PTENTRY:
        style = Disassembly.PTENTRY;
        size = 8;
        break;
      default:
        style = Disassembly.SYMBOL;
        size = 8;
    }

    // longwordIdx * 4 is the byte offset in the page, e.g. index 10 gives offset 40; the second
    // longword sits at vaddr + 4.
    long vaddr = VirtualAddress.create(virtualPageNum, longwordIdx * 4);
    // longwordIdx should be even and at most 2046, so longwordIdx + 1 stays inside the array and
    // matches setBuddy's even/odd pairing.
    if (memory[(int) longwordIdx] == null) {
      memory[(int) longwordIdx] =
          new Memory(
              new Disassembly(vaddr, symbolEntryList, style, size), vaddr, (int) initialData, symbolEntryList);
      memory[(int) longwordIdx + 1] =
          new Memory(
              new Disassembly(vaddr + 4, symbolEntryList, style, size), vaddr + 4, (int) (initialData >> 32), symbolEntryList);
      memory[(int) longwordIdx].setBuddy(memory[(int) longwordIdx + 1]);
      memory[(int) longwordIdx + 1].setBuddy(memory[(int) longwordIdx]);
    } else {
      // Existing slots only get the new reinit flag and data; their disassembly format stays as
      // created, whatever the segment.
      memory[(int) longwordIdx].setReinit(reinit, (int) initialData);
      memory[(int) longwordIdx + 1].setReinit(reinit, (int) (initialData >> 32));
    }
  }


  // Read values without watch checks
  // the Uninit readers return 0 for a location that does not exist,
  // the others report a MachineCheck
  public long readQuadUninit(int longwordIdx) {
    if (memory[longwordIdx] == null) {
      return 0;
    }
    return memory[longwordIdx].readQuadUninit();
  }
  public int readLongUninit(int longwordIdx) {
    if (memory[longwordIdx] == null) {
      return 0;
    }
    return memory[longwordIdx].readLong();
  }
  public int readLong(int longwordIdx) throws MachineCheck {
    if (memory[longwordIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longwordIdx].readLong();
  }
  public long readQuad(int longwordIdx) throws MachineCheck {
    if (memory[longwordIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longwordIdx].readQuad();
  }
  public void writeLong(int longwordIdx, int data) throws MachineCheck {
    if (memory[longwordIdx] == null) {
      throw new MachineCheck();
    }
    memory[longwordIdx].writeLong(data);
  }
  public void writeQuad(int longwordIdx, long data) throws MachineCheck {
    if (memory[longwordIdx] == null) {
      throw new MachineCheck();
    }
    memory[longwordIdx].writeQuad(data);
  }

  // Read/write the memory location with watch checks
  // reading from or writing to nonexistent memory is a MachineCheck
  public byte readByteCheck(int longIdx, int subLongIdx) throws HaltSimulator, MachineCheck {
    // Any HaltSimulator raised by a watched location comes from the Memory slot, after the
    // existence check.
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longIdx].readByteCheck(subLongIdx);
  }

  public short readWordCheck(int longIdx, int subLongIdx) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longIdx].readWordCheck(subLongIdx);
  }

  public int readLongCheck(int longIdx) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longIdx].readLongCheck();
  }

  public int execLongCheck(int longIdx) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longIdx].execLongCheck();
  }

  public long readQuadCheck(int longIdx) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    return memory[longIdx].readQuadCheck();
  }

  public void writeByteCheck(int longIdx, int subLongIdx, byte data)
      throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    memory[longIdx].writeByteCheck(subLongIdx, data);
  }

  public void writeWordCheck(int longIdx, int subLongIdx, short data)
      throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    memory[longIdx].writeWordCheck(subLongIdx, data);
  }

  public void writeLongCheck(int longIdx, int data) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    memory[longIdx].writeLongCheck(data);
  }

  public void writeQuadCheck(int longIdx, long data) throws HaltSimulator, MachineCheck {
    if (memory[longIdx] == null) {
      throw new MachineCheck();
    }
    memory[longIdx].writeQuadCheck(data);
  }

  // for debugging
  public void printMemory() {
    for (int idx = 0; idx < Address.PAGELONGS; idx += 1) {
      if (memory[idx] != null) {
        // Prints the byte offset of each slot that exists, e.g. slot 3 prints "c".
        System.err.println("Address " + Long.toHexString(idx * 4) + " exists");
      }
    }
  }

}
