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
    // MASK resolves from the Register hierarchy; PCReg passes ITB where this passes DTB to
    // AssignRef.
    super(new CanWatch(),new Name(Name.NAME_INTEGERREG,i),new Disassembly(Disassembly.SYMBOL,8),
          new AssignRef(0L, MASK, 8, AssignRef.DTB));
  }
}
