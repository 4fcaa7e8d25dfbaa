/*
 * A watchable 8-byte register, named by its number, shown as a symbol and assigned through
 * AssignRef with ITB.
 */
package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class EntryReg extends Register {
  /**
   * Keeps bits 2 to 32 and clears the low two bits, so 0x1007 masks to 0x1004.
   */
  public static final long MASK = 0x1FFFFFFFCL; // 8589934588

  public EntryReg(int reg) {
    super(
        new CanWatch(),
        new Name(Name.NAME_ENTREG, reg),
        new Disassembly(Disassembly.SYMBOL, 8),
        new AssignRef(0, MASK, 8, AssignRef.ITB));
  }
}
