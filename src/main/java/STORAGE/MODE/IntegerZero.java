package STORAGE.MODE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class IntegerZero extends Register {
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  // 0   |  0-63  |   R     |   0    |  ULL   | always 0
  // ----+--------+---------+--------+--------+---------------------

  public IntegerZero() {
    // A mask of 0 keeps no written bit, so the register always reads 0.
    super(new CanWatch(),new Name(Name.NAME_INTEGERREG,Name.ZERO),
          new Disassembly(Disassembly.SYMBOL,8),new Assign(0L,0L,8));
  }
}
