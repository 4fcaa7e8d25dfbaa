/*
 * Register that holds the index of the most recently used TLB entry; the 7 passed to Assign is its
 * write mask, which covers indices 0 to 7.
 */
package STORAGE.MMU;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class MRUReg extends Register
{
  private static final long MASK = 7;          // Mask for writes to register

  public MRUReg()
  {
    super(new CanWatch(), new Name(Name.NAME_MRU), new FixedDisassembly(Disassembly.HEX,8),
          new Assign(MASK, MASK, 8));
  }
}
