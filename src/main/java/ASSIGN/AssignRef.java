package ASSIGN;

import DISASSEMBLY.Address;
import DISASSEMBLY.PTE;
import DISASSEMBLY.PhysicalAddress;
import DISASSEMBLY.VirtualAddress;

import EXECUTION.ALPHAEXCEPTION.MachineCheck;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Memory;
import STORAGE.PHYSICALMEMORY.Physical;

/**
 * Assignments to the ITB and DTB that reference memory pages.
 * Redefines the writeForce() method to add-references when the page
 * is referenced and remove the references when it is released.
 **/
public class AssignRef extends Assign
{
  /**
   * These select which translation buffer getMemory searches; any other tlb value finds no page.
   */
  public static final int ITB= 0;
  public static final int DTB= 1;
  /**
   * This is the page currently referenced; each instance holds at most one reference.
   */
  private Memory memory;
  private int tlb;

  /**
   * The super constructor sets value directly, so a new or copied instance holds no reference
   * until its next write.
   */
  public AssignRef(long value, long mask, int size, int tlb)
  {
    super(value, mask, size);
    this.tlb= tlb;
  }

  public Assign copy()
  {
    return new AssignRef(value, mask, size, tlb);
  }

  /**
   * The old page is released before the new one is looked up and referenced, which keeps the
   * counts balanced when the page does not change.
   */
  public void writeForce(long value)
  {
    this.value= value;
    if (memory != null) memory.decrRef();
    memory= getMemory(value);
    if (memory != null) memory.incrRef();
  }

  public Memory getMemory(long address)
  {
    // look for PTE in appropriate TB
    long pte;
    switch (tlb) {
    case ITB:	pte= CPU.mmu().itb().search(VirtualAddress.getPage(address)); break;
    case DTB:	pte= CPU.mmu().dtb().search(VirtualAddress.getPage(address)); break;
    default:	pte= 0; break;
    }

    // build physical address
    if (pte == 0) return null;
    // A PTE of 0 means no mapping. Otherwise the page comes from the PTE and the offset from the
    // virtual address.
    long physicalAddress= PhysicalAddress.create(PTE.getPhysPage(pte), Address.getOffset(address));

    // A machine check on the physical address means no page is referenced.
    try {
      return Physical.memory(physicalAddress);
    } catch (MachineCheck error) {
      return null;
    }
  }
}
