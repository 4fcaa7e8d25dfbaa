package STORAGE.ADDRSPACE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

// class for saving a stack pointer when another address space runs

public final class SavStackReg extends Register {

  /**
   * The location and asn both go into the register's name, so each address space has its own pair.
   */
  public SavStackReg(int location, int asn) {
    super(new CanWatch(), new Name(location, asn), new Disassembly(Disassembly.HEX, 8),
          new Assign(0L,MASK,8));
  } // SavStackReg

} // class SavStackReg
