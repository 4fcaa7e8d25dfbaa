/*
 * Write-only control port for the shared TLB. A write decodes an operation code from the value and
 * zeroes PTE and virtual-page pairs: code 0 clears all of them, codes 1 and 2 clear those with the
 * ASM bit set or clear, and code 3 clears those with any USERPAGE bit. Both read methods return 0.
 * writeCheck does the same work through the checked register accessors, which may throw
 * HaltSimulator.
 */
package STORAGE.MMU;

import ASSIGN.AssignCheck;

import DISASSEMBLY.PTE;
import DISASSEMBLY.TLBControl;

import WATCH.HaltSimulator;

public final class TLBControlReg implements AssignCheck
{
  /**
   * The TLB whose entry registers and MRU register this port changes; it is set in the constructor
   * and used on every write.
   */
  private TLB tlb;

  public TLBControlReg(TLB tlb) {this.tlb=tlb;}
  public int  size() {return 0;}
  public long read() {return 0;}

  public void write(long control) {
    // A code outside 0 to 3 clears no entry, but the MRU register is still reset below.
    switch (TLBControl.getTLBControl(control)) {
    case 0 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        tlb.pteReg(i).write(0L);
        tlb.virtualPageReg(i).write(0L);
      }
      break;
    case 1 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        // ASM is PTE bit 10; code 1 clears slots with it set, code 2 those with it clear.
        if ((tlb.pteReg(i).read() & PTE.ASM) != 0) {
          tlb.pteReg(i).write(0L);
          tlb.virtualPageReg(i).write(0L);
        }
      }
      break;
    case 2 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        if ((tlb.pteReg(i).read() & PTE.ASM) == 0) {
          tlb.pteReg(i).write(0L);
          tlb.virtualPageReg(i).write(0L);
        }
      }
      break;
    case 3 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        // USERPAGE is 0x2A0, bits 5, 7 and 9; any one of them set clears the slot.
        if ((tlb.pteReg(i).read() & PTE.USERPAGE) != 0) {
          tlb.pteReg(i).write(0L);
          tlb.virtualPageReg(i).write(0L);
        }
      }
      break;
    }
    // Setting MRU to 7 makes the next TLB.read look at entry (7+1)%8=0, and the replacement in
    // TLB.write also picks entry 0 first.
    tlb.mruReg().write(7);
  }

  public void  set(long value)   {}

  public void  clear(long value) {}

  public long readCheck() {return 0L;}

  public void writeCheck(long control) throws HaltSimulator {
    switch (TLBControl.getTLBControl(control)) {
    case 0 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        tlb.pteReg(i).writeCheck(0L);
        tlb.virtualPageReg(i).writeCheck(0L);
      }
      break;
    case 1 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        if((tlb.pteReg(i).readCheck() & PTE.ASM) !=0) {
          tlb.pteReg(i).writeCheck(0L);
          tlb.virtualPageReg(i).writeCheck(0L);
        }
      }
      break;
    case 2 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        if((tlb.pteReg(i).readCheck() & PTE.ASM) ==0) {
        tlb.pteReg(i).writeCheck(0L);
        tlb.virtualPageReg(i).writeCheck(0L);
        }
      }
      break;
    case 3 :
      for (int i=0;i<TLB.MAXTLB;i++) {
        if((tlb.pteReg(i).readCheck() & PTE.USERPAGE) !=0) {
          tlb.pteReg(i).writeCheck(0L);
          tlb.virtualPageReg(i).writeCheck(0L);
        }
      }
      break;
    }
    // This is the same MRU reset as in write, so after any control write the checked lookups also
    // start from entry 0.
    tlb.mruReg().write(7);
  }
}
