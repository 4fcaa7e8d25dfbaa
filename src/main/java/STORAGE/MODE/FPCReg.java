/*
 * Floating-point control register: a single 64-bit register that starts at 0, is shown through the
 * FPCNTL fixed disassembly, and keeps only the bits in FPCR.MASK on a write.
 */
package STORAGE.MODE;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FPCR;
import DISASSEMBLY.FixedDisassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class FPCReg extends Register
{
  // ----+-------------------------------------------------------------------
  //     | Bit(s) |  Access | Reinit | C-type | Synopsis
  // ----+--------+---------+--------+--------+---------------------
  // 0   | 52-57  |   R/W   |   0    |  ---   | trap flags
  // 0   | 58-59  |   R/W   |   0    |  ---   | dynamic rounding mode
  // 0   |   63   |   R/W   |   0    |  ---   | summary
  // ----+--------+---------+--------+--------+---------------------

  public FPCReg() {
    // The start value 0L matches the table, where every field reinitializes to 0.
    super(new CanWatch(),new Name(Name.NAME_FPCREG),new FixedDisassembly(Disassembly.FPCNTL,8),
          new Assign(0L,FPCR.MASK,8));
  }
}
