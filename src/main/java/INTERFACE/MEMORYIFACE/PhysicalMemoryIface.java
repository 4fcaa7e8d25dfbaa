package INTERFACE.MEMORYIFACE;

// Interface implementation to view the physical pages of one usage
// (PAL or page table memory).
public class PhysicalMemoryIface extends MemoryIface {

  // Constructor.
  public PhysicalMemoryIface(
    int ifaceTableIndex,    // Index of this interface in the interface table.
    int usage) {            // What page is used for.
    super(ifaceTableIndex, 0, usage);
    for (long pageNum = 0; pageNum < 1024; pageNum += 1) {
      addPage(pageNum, usage);
    }
  } // PhysicalMemoryIface()

} // end PhysicalMemoryIface
