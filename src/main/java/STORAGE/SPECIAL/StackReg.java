package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

/**
 * A register named from its number alone, shown in hex, and masked with the inherited MASK.
 */
public final class StackReg extends Register {
  public StackReg(int reg) {
    super(
        new CanWatch(),
        new Name(reg),
        new Disassembly(Disassembly.HEX, 8),
        new AssignRef(0, MASK, 8, AssignRef.DTB));
  }
}
