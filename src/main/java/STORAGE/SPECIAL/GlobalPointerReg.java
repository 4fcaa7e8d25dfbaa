package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

/**
 * A single watchable 8-byte register shown as a symbol, masked by the inherited MASK rather than
 * EntryReg.MASK.
 */
public final class GlobalPointerReg extends Register {

  public GlobalPointerReg() {
    super(
        new CanWatch(),
        new Name(Name.NAME_KGPREG),
        new Disassembly(Disassembly.SYMBOL, 8),
        new AssignRef(0, MASK, 8, AssignRef.DTB));
  }
}
