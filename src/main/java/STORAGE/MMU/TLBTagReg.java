package STORAGE.MMU;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class TLBTagReg extends Register
{
  // Holds the virtual page number that has given rise to the tag
  // in the TLB.
  //
  // In the simulator, the ASID is not held, so only the 30-bit
  // virtual page number is writable.
   public TLBTagReg(){
     // The 30-bit mask of TBVirtualPageReg, so tag and stored pages compare equal.
     super(new CanWatch(),new Name(Name.NAME_TLBTAGREG),new Disassembly(Disassembly.HEX,8),
           new Assign(0L,TBVirtualPageReg.MASK,8));
   }
}
