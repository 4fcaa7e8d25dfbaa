package STORAGE.SPECIAL;

import ASSIGN.AssignRef;

import DISASSEMBLY.Disassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

public final class PrevPCReg extends Register {
  public PrevPCReg() {
    // Reuses EntryReg.MASK, so like entry registers it drops the low two bits and any bit above
    // 32.
    super(
        new CanWatch(),
        new Name(Name.NAME_PREVPCREG),
        new Disassembly(Disassembly.SYMBOL, 8),
        new AssignRef(0, EntryReg.MASK, 8, AssignRef.ITB));
  }
}
