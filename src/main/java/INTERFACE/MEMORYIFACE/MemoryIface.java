package INTERFACE.MEMORYIFACE;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import DISASSEMBLY.VirtualAddress;

import DISPLAY.Iface;
import DISPLAY.TextLine;

import FORMAT.Format;

import STORAGE.PHYSICALMEMORY.Memory;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

// Interface implementation to view physical memory.
public class MemoryIface extends Iface {

  // Constructor.
  public MemoryIface(
    int ifaceTableIndex,    // Index of this interface in the interface table.
    int asn,                // Address space shown.
    int usage) {            // What page is used for.
    // The heading text is built from the address space and usage this interface shows.
    super(
      ifaceTableIndex,
      PhysicalPage.modeText(asn, usage));
  } // MemoryIface()

  // Add a physical page to this interface.  The identity of the page is given
  // by pageNum (of type long because operator * coerces to long).
  public void addPage(long pageNum, int mode) {
    // The cast keeps only the low 32 bits, so page numbers must fit in an int.
    PhysicalPage page = Physical.physicalPage((int) pageNum);
    // Pages that are missing, unused, or allocated in another mode add no rows.
    if (page != null
        && page.usage() != 0
        && mode == page.mode()) {
      long vPageNum = page.virtualPageNum();
      VirtualAddress.setPage(0L, vPageNum);
      // Pages are 8192 bytes, displayed as 2048 four byte words.
      addRow(
        new TextLine(
          "Physical Address "
          + Format.hex(pageNum * 8192L)
          + " Virtual Address "
          + Format.hex(vPageNum * 8192L)));
      for (int j = 0; j < 2048; j += 1) {
        Memory memory = page.memory(j);
        // Word j sits at byte offset j*4. For example, virtual page 3 and j 5 give 3*8192+20 =
        // 24596.
        long virtualAddress = vPageNum * 8192L + j * 4;
        SymbolEntryList symbolEntryList = page.symbolEntryList();
        if (symbolEntryList != null) {
          for (int k = 0; k < symbolEntryList.size(); k += 1) {
            SymbolEntry symbolEntry = symbolEntryList.elementAt(k);
            // A symbol matches if its value falls in any of the word's four bytes. Its label row
            // goes just before that word's row.
            if (symbolEntry.value() >= virtualAddress
                && symbolEntry.value() < virtualAddress + 4) {
              addRow(
                new SymbolLabel(
                  symbolEntry.name(),
                  memory));
            }
          }
        }
        if (memory != null) {
          addRow(memory);
        }
      }
    }
  } // addPage()

} // end MemoryIface
