package STORAGE.MODE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public class FloatReg extends Register 
{
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  // 0-7 |   ---  |   ---   |  ---   |  ULL   | Register for holding floating point operand on the stack
  // ----+--------+---------+--------+--------+---------------------

  public FloatReg(int i){
    // No MASK is declared here, so it resolves from the Register hierarchy; the table lists
    // instances 0-7.
    super(new CanWatch(),new Name(Name.NAME_FLOATREG,i),new Disassembly(Disassembly.TFLOAT,8),
          new Assign(0L,MASK,8));
  }
}
