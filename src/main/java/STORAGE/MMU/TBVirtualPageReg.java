package STORAGE.MMU;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class TBVirtualPageReg extends Register
{
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  //   0 | 14-43  |  R/W    |   0    |   ULL  | Virtual Page number
  //   . | 44-51  |  R/W    |   0    |        | ASID
  //   . |   63   |  R/W    |   0    |        | Locked
  // ----+--------+---------+--------+--------+---------------------
  //
  // In the simulator the ASID and lock bits are ignored, so only the
  // 30-bit virtual page number is kept.
  //
   public static final long MASK = 0x3FFFFFFF;

  public TBVirtualPageReg(int i)
  {
    // Only the low 30 bits are kept, so a lookup key with any higher bit set never matches a
    // stored page.
    super(new CanWatch(), new Name(Name.NAME_VIRTPAGE,i), new Disassembly(Disassembly.HEX,8),
          new Assign(0L,MASK,8));
  }
}
