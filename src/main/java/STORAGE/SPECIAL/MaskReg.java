package STORAGE.SPECIAL;

import ASSIGN.Assign;

import DISASSEMBLY.Disassembly;
import DISASSEMBLY.FixedDisassembly;

import FORMAT.Name;

import STORAGE.GENERAL.Register;

import WATCH.CanWatch;

/**
 * A watchable 8-byte register shown in fixed hex form and assigned through plain Assign instead of
 * AssignRef.
 */
public final class MaskReg extends Register {

  public MaskReg() {
    super(
        new CanWatch(),
        new Name(Name.NAME_REGISTERMASK),
        new FixedDisassembly(Disassembly.HEX, 8),
        new Assign(0, MASK, 8));
  }
}
