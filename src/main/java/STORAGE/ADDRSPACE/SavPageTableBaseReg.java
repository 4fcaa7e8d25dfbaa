package STORAGE.ADDRSPACE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

// class for saving the page table base when another address space runs

public final class SavPageTableBaseReg extends Register {

  /**
   * 0x0600 is also the base used by CPU.getProcessorReg for the saved page table bases.
   */
  public SavPageTableBaseReg(int asn) {
    super(new CanWatch(), new Name(Name.NAME_SAVPTBREG, asn), new Disassembly(Disassembly.HEX, 8),
          new Assign(0L,MASK,8));
  } // SavPageTableBaseReg

} // class SavPageTableBaseReg
