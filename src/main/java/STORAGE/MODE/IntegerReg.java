package STORAGE.MODE;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public class IntegerReg extends Register {
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  // 0   |   ---  |   ---   |  ---   |  ULL   | Integer
  // ----+--------+---------+--------+--------+---------------------

  public IntegerReg(int i) {
    // MASK resolves from the Register hierarchy; PCReg passes 0 where this passes 1 to AssignRef.
    super(new CanWatch(),new Name(66,i),new Disassembly(6,8),new AssignRef(0L, MASK, 8, 1));
  }
}
