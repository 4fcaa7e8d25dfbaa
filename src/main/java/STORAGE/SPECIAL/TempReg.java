package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class TempReg extends Register {
  public TempReg(int reg) {
    super(
        new CanWatch(),
        new Name(256, reg),
        new Disassembly(4, 8),
        new AssignRef(0, MASK, 8, 1));
  }
}
