package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

/**
 * A watchable register per number, shown in hex, masked by the inherited MASK and assigned through
 * AssignRef with DTB.
 */
public final class TempReg extends Register {
  public TempReg(int reg) {
    super(
        new CanWatch(),
        new Name(Name.NAME_PALTEMPREG, reg),
        new Disassembly(Disassembly.HEX, 8),
        new AssignRef(0, MASK, 8, AssignRef.DTB));
  }
}
