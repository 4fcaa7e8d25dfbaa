package STORAGE.MODE;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class PCReg extends Register
{
  /**
   * Keeps bits 2-32, so 0x1003 is stored as 0x1000. Within this class it shadows any inherited
   * MASK.
   */
  public static final long MASK = 0x00000001FFFFFFFCL; // Masks for some valid bits

  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+--------------------
  // 0   |  0-1   |   R/W   |   0    |  ---   | must be 0.
  // 0   |  2-32  |   R/W   |   0    |  ULL   | PC
  // 0   | 33-63  |   R/W   |   0    |  ---   | must be 0.
  // ----+--------+---------+--------+--------+---------------------

  public PCReg() {
    super(new CanWatch(),new Name(Name.NAME_PCREG),new Disassembly(Disassembly.SYMBOL,8),
          new AssignRef (0L, MASK, 8, AssignRef.ITB));
  }
}
