package INTERFACE.MEMORYIFACE;

import DISASSEMBLY.PTE;

import EXECUTION.VIRTUALMEMORY.PageTable;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;

// Interface implementation to view the pages of one usage (kernel or user)
// of an address space, in virtual address order.
public class VirtualMemoryIface extends MemoryIface {

  // Constructor.
  public VirtualMemoryIface(
    int ifaceTableIndex,    // Index of this interface in the interface table.
    int asn,                // Address space shown.
    int usage) {            // What page is used for.
    super(ifaceTableIndex, asn, usage);
    for (long entry : PageTable.entries(CPU.getPageTableBaseReg(asn))) {
      addPage(PTE.getPhysPage(Physical.readQuadUninit(entry)), usage);
    }
  } // VirtualMemoryIface()

} // end VirtualMemoryIface
