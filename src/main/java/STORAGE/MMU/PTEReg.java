package STORAGE.MMU;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;
import DISASSEMBLY.PTE;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class PTEReg extends Register
{
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  //   0 | 12-39  |  R/W    |   0    |   ULL  | Physical Address
  //   . |  1-2   |  R/W    |   0    |        | CCA
  //   . |   3    |  R/W    |   0    |        | Dirty
  //   . |   4    |  R/W    |   0    |        | Valid
  //   . |   5    |  R/W    |   0    |        | Global
  //   . |   6-7  |  R      |   0    |        | Page Size
  //   . |   8    |  R      |   0    |        | Unpriviledged
  //   . |   9    |  R/W    |   0    |        | Control
  //   . |  10    |  R      |   0    |        | U2
  //   . |  11    |  R      |   0    |        | U3
  // ----+--------+---------+--------+--------+---------------------
  // Only bits 0-41 are writable.
  //
  public PTEReg(int i)
  {
    // Index i is the TLB slot number. A stored value of 0 marks the slot empty to TLB lookups, and
    // bit 0 of a written value selects fill or invalidate there.
    super(new CanWatch(), new Name(Name.NAME_PTE,i), new FixedDisassembly(Disassembly.PTENTRY,8),
          new Assign(0L,PTE.MASK,8));
  }
}
