package STORAGE.MODE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class FloatZero extends Register
{
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  // 0   |  0-63  |   R     |   0    |  ULL   | always 0.0
  // ----+--------+---------+--------+--------+---------------------

  public FloatZero(){
    // A mask of 0 keeps no written bit, so the register always reads 0.
    super(new CanWatch(),new Name(Name.NAME_FLOATREG,Name.FZERO),
          new Disassembly(Disassembly.TFLOAT,8),new Assign(0L,0L,8));
  }
}
