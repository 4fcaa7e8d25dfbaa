/*
 * Turns a mnemonic string into the encoder object that assembles it. createTable fills a shared
 * Hashtable through private add helpers. Each helper wraps an opcode in an InstructionInfo
 * subclass, and some also pass a function code or operand flags. search then only reads the table.
 * createTable must run before search, since the table starts empty. Several mnemonics are aliases
 * that share codes under distinct keys.
 */
package ASSEMBLER.ASSEM;

import java.util.Hashtable;

/**
 * Static registry mapping each mnemonic to the InstructionInfo that encodes it. It has no instances,
 * and every caller shares this one table.
 */
public final class InstructionTable {
  /**
   * Shared mutable state: createTable writes it and search reads it. Hashtable synchronizes each
   * get and put and rejects null keys and values.
   */
  private static Hashtable<String, InstructionInfo> instructionTable =
    new Hashtable<String, InstructionInfo>();

  /**
   * The match is exact and case-sensitive. It returns null when the mnemonic is absent or
   * createTable has not yet run, so callers must handle null. A null mnemonic throws
   * NullPointerException from Hashtable.get.
   */
  public static InstructionInfo search(String mnemonic) {
    return instructionTable.get(mnemonic);
  }

  /**
   * Each put replaces any earlier entry under the same key. Calling this again therefore rebuilds
   * the entries with fresh instances instead of adding duplicates, and line order matters only if
   * a mnemonic repeats.
   */
  public static void createTable() {
    // These take a single literal operand; see InstructionInfoSimple.
    addSimple("call_pal", 0x0);
    addSimple("call_xfc", 0x1);
    addSimple("opc02", 0x02);
    addSimple("opc03", 0x03);
    addSimple("opc04", 0x04);
    addSimple("opc05", 0x05);
    addSimple("opc06", 0x06);
    addSimple("opc07", 0x07);

    // Memory-format entries pass only an opcode, so InstructionInfoMemory gets no function code.
    // The hw_ memory entries and the ldl to stq_c group below use this same helper.
    addMemory("lda", 0x08);
    addMemory("ldah", 0x09);
    addMemory("ldbu", 0x0A);
    addMemory("ldq_u", 0x0B);
    addMemory("ldwu", 0x0C);
    addMemory("stw", 0x0D);
    addMemory("stb", 0x0E);
    addMemory("stq_u", 0x0F);

    // Integer operates share opcode 0x10 and differ only by function code. Within this block every
    // function code is distinct; for example, addq is 0x10/0x20 and subq is 0x10/0x29.
    addOperate("addl", 0x10, 0x00);
    addOperate("s4addl", 0x10, 0x02);
    addOperate("subl", 0x10, 0x09);
    addOperate("s4subl", 0x10, 0x0B);
    addOperate("cmpbge", 0x10, 0x0F);
    addOperate("s8addl", 0x10, 0x12);
    addOperate("s8subl", 0x10, 0x1B);
    addOperate("cmpult", 0x10, 0x1D);
    addOperate("addq", 0x10, 0x20);
    addOperate("s4addq", 0x10, 0x22);
    addOperate("subq", 0x10, 0x29);
    addOperate("s4subq", 0x10, 0x2B);
    addOperate("cmpeq", 0x10, 0x2D);
    addOperate("s8addq", 0x10, 0x32);
    addOperate("s8subq", 0x10, 0x3B);
    addOperate("cmpule", 0x10, 0x3D);
    addOperate("addlv", 0x10, 0x40);
    addOperate("sublv", 0x10, 0x49);
    addOperate("cmplt", 0x10, 0x4D);
    addOperate("addqv", 0x10, 0x60);
    addOperate("cmple", 0x10, 0x6D);
    addOperate("subqv", 0x10, 0x69);

    // bic/andnot, bis/or and eqv/xornot are alias pairs. Each pair has distinct keys with
    // identical opcode and function code, and each key gets its own InstructionInfoOperate built
    // from the same codes.
    addOperate("and", 0x11, 0x00);
    addOperate("bic", 0x11, 0x08);
    addOperate("andnot", 0x11, 0x08);
    addOperate("cmovlbs", 0x11, 0x14);
    addOperate("cmovlbc", 0x11, 0x16);
    addOperate("bis", 0x11, 0x20);
    addOperate("or", 0x11, 0x20);
    addOperate("cmoveq", 0x11, 0x24);
    addOperate("cmovne", 0x11, 0x26);
    addOperate("ornot", 0x11, 0x28);
    addOperate("xor", 0x11, 0x40);
    addOperate("cmovlt", 0x11, 0x44);
    addOperate("cmovge", 0x11, 0x46);
    addOperate("eqv", 0x11, 0x48);
    addOperate("xornot", 0x11, 0x48);
    addOperate("cmovgt", 0x11, 0x66);
    addOperate("cmovle", 0x11, 0x64);

    addOperate("mskbl", 0x12, 0x02);
    addOperate("extbl", 0x12, 0x06);
    addOperate("insbl", 0x12, 0x0B);
    addOperate("mskwl", 0x12, 0x12);
    addOperate("extwl", 0x12, 0x16);
    addOperate("inswl", 0x12, 0x1B);
    addOperate("mskll", 0x12, 0x22);
    addOperate("extll", 0x12, 0x26);
    addOperate("insll", 0x12, 0x2B);
    addOperate("zap", 0x12, 0x30);
    addOperate("zapnot", 0x12, 0x31);
    addOperate("mskql", 0x12, 0x32);
    addOperate("srl", 0x12, 0x34);
    addOperate("extql", 0x12, 0x36);
    addOperate("sll", 0x12, 0x39);
    addOperate("insql", 0x12, 0x3B);
    addOperate("sra", 0x12, 0x3C);
    addOperate("mskwh", 0x12, 0x52);
    addOperate("inswh", 0x12, 0x57);
    addOperate("extwh", 0x12, 0x5A);
    addOperate("extlh", 0x12, 0x6A);
    addOperate("msklh", 0x12, 0x62);
    addOperate("inslh", 0x12, 0x67);
    addOperate("extqh", 0x12, 0x7A);
    addOperate("mskqh", 0x12, 0x72);
    addOperate("insqh", 0x12, 0x77);

    addOperate("mull", 0x13, 0x00);
    addOperate("mulq", 0x13, 0x20);
    addOperate("umulh", 0x13, 0x30);
    addOperate("mullv", 0x13, 0x40);
    addOperate("mulqv", 0x13, 0x60);
    addOperate("divl", 0x13, 0x70);
    addOperate("divlu", 0x13, 0x71);
    addOperate("divq", 0x13, 0x72);
    addOperate("divqu", 0x13, 0x73);
    addOperate("modl", 0x13, 0x74);
    addOperate("modlu", 0x13, 0x75);
    addOperate("modq", 0x13, 0x76);
    addOperate("modqu", 0x13, 0x77);

    // Opcode 0x14 feeds two encoder classes: the itof entries go to InstructionInfoIntToFloat and
    // the sqrt entries to InstructionInfoSqrt. Only the function code separates them.
    addIntToFloat("itofs", 0x14, 0x04);
    addIntToFloat("itoff", 0x14, 0x14);
    addIntToFloat("itoft", 0x14, 0x24);
    addSqrt("sqrtf", 0x14, 0x0A);
    addSqrt("sqrts", 0x14, 0x0B);
    addSqrt("sqrtg", 0x14, 0x2A);
    addSqrt("sqrtt", 0x14, 0x2B);

    // These pass hasA false and hasB and hasC true. perr and the min and max entries in the same
    // block use the three-argument form and take whatever flags the InstructionInfoOperate
    // constructor sets.
    addOperate("sextb", 0x1C, 0x00, false, true, true);
    addOperate("sextw", 0x1C, 0x01, false, true, true);
    addOperate("ctpop", 0x1C, 0x30, false, true, true);
    addOperate("perr", 0x1C, 0x31);
    addOperate("ctlz", 0x1C, 0x32, false, true, true);
    addOperate("cttz", 0x1C, 0x33, false, true, true);
    addOperate("unpkbw", 0x1C, 0x34, false, true, true);
    addOperate("unpkbl", 0x1C, 0x35, false, true, true);
    addOperate("pkwb", 0x1C, 0x36, false, true, true);
    addOperate("pklb", 0x1C, 0x37, false, true, true);
    addOperate("minsb8", 0x1C, 0x38);
    addOperate("minsw4", 0x1C, 0x39);
    addOperate("minub8", 0x1C, 0x3A);
    addOperate("minuw4", 0x1C, 0x3B);
    addOperate("maxub8", 0x1C, 0x3C);
    addOperate("maxuw4", 0x1C, 0x3D);
    addOperate("maxsb8", 0x1C, 0x3E);
    addOperate("maxsw4", 0x1C, 0x3F);
    // Opcode 0x1C also feeds InstructionInfoFloatToInt for ftoit and ftois, told apart by function
    // codes 0x70 and 0x78.
    addFloatToInt("ftoit", 0x1C, 0x70);
    addFloatToInt("ftois", 0x1C, 0x78);

    // Float operates on opcode 0x15. The conversion entries at the end pass the same false, true,
    // true flags as the integer conversions above.
    addFOperate("addf", 0x15, 0x00);
    addFOperate("subf", 0x15, 0x01);
    addFOperate("mulf", 0x15, 0x02);
    addFOperate("divf", 0x15, 0x03);
    addFOperate("addg", 0x15, 0x20);
    addFOperate("subg", 0x15, 0x21);
    addFOperate("mulg", 0x15, 0x22);
    addFOperate("divg", 0x15, 0x23);
    addFOperate("cmpgeq", 0x15, 0xA5);
    addFOperate("cmpglt", 0x15, 0xA6);
    addFOperate("cmpgle", 0x15, 0xA7);
    addFOperate("cvtdg", 0x15, 0x1E, false, true, true);
    addFOperate("cvtgf", 0x15, 0x2C, false, true, true);
    addFOperate("cvtgd", 0x15, 0x2D, false, true, true);
    addFOperate("cvtqf", 0x15, 0x3C, false, true, true);
    addFOperate("cvtqg", 0x15, 0x3E, false, true, true);

    addFOperate("adds", 0x16, 0x00);
    addFOperate("subs", 0x16, 0x01);
    addFOperate("muls", 0x16, 0x02);
    addFOperate("divs", 0x16, 0x03);
    addFOperate("addt", 0x16, 0x20);
    addFOperate("subt", 0x16, 0x21);
    addFOperate("mult", 0x16, 0x22);
    addFOperate("divt", 0x16, 0x23);
    addFOperate("cmptun", 0x16, 0x24);
    addFOperate("cmpteq", 0x16, 0x25);
    addFOperate("cmptlt", 0x16, 0x26);
    addFOperate("cmptle", 0x16, 0x27);
    addFOperate("cvtts", 0x16, 0x2C, false, true, true);
    // cvtst has the same opcode 0x16 and function 0x2C as cvtts. Only the trailing arguments, with
    // iFlag 0x0001, tell the two apart, so keep them when editing either entry.
    addFOperate("cvtst", 0x16, 0x2C, false, true, true, 0, 0, 0x0001, 0);
    addFOperate("cvttq", 0x16, 0x2F, false, true, true);
    addFOperate("cvtqs", 0x16, 0x3C, false, true, true);
    addFOperate("cvtqt", 0x16, 0x3E, false, true, true);

    addFOperate("cpys", 0x17, 0x20);
    addFOperate("cpysn", 0x17, 0x21);
    addFOperate("cpyse", 0x17, 0x22);
    addFOperate("fcmoveq", 0x17, 0x2A);
    addFOperate("fcmovne", 0x17, 0x2B);
    addFOperate("fcmovlt", 0x17, 0x2C);
    addFOperate("fcmovge", 0x17, 0x2D);
    addFOperate("fcmovle", 0x17, 0x2E);
    addFOperate("fcmovgt", 0x17, 0x2F);
    addFOperate("cvtlq", 0x17, 0x10, false, true, true);
    addFOperate("cvtql", 0x17, 0x30, false, true, true);
    // mt_fpcr and mf_fpcr are the only entries whose flags differ from false, true, true: mt_fpcr
    // sets hasC false and mf_fpcr sets hasB false.
    addFOperate("mt_fpcr", 0x17, 0x24, false, true, false);
    addFOperate("mf_fpcr", 0x17, 0x25, false, false, true);

    // All InstructionInfoFunction entries use opcode 0x18 and carry function values from 0x0000 to
    // 0xF000, much larger than the function codes used elsewhere.
    addFunction("fetch", 0x18, 0x8000);
    addFunction("fetch_m", 0x18, 0xA000);
    addFunction("mb", 0x18, 0x4000);
    addFunction("rpcc", 0x18, 0xC000);
    addFunction("rc", 0x18, 0xE000);
    addFunction("rs", 0x18, 0xF000);
    addFunction("trapb", 0x18, 0x0000);

    // The hw_ entries at opcodes 0x19, 0x1B, 0x1D and 0x1F reuse the plain memory encoder. hw_rei
    // at 0x1E goes to InstructionInfoREI, which accepts no operands.
    addMemory("hw_mfpr", 0x19);

    // Jump entries share opcode 0x1A, and the function values 0 to 3 are what tell jmp, jsr, ret
    // and jsr_coroutine apart.
    addJump("jmp", 0x1A, 0x0);
    addJump("jsr", 0x1A, 0x1);
    addJump("ret", 0x1A, 0x2);
    addJump("jsr_coroutine", 0x1A, 0x3);

    addMemory("hw_ld", 0x1B);

    addMemory("hw_mtpr", 0x1D);
    addREI("hw_rei", 0x1E);
    addMemory("hw_st", 0x1F);

    // Float loads and stores on opcodes 0x20 to 0x27 go to InstructionInfoFMemory rather than
    // InstructionInfoMemory.
    addFMemory("ldf", 0x20);
    addFMemory("ldg", 0x21);
    addFMemory("lds", 0x22);
    addFMemory("ldt", 0x23);
    addFMemory("stf", 0x24);
    addFMemory("stg", 0x25);
    addFMemory("sts", 0x26);
    addFMemory("stt", 0x27);

    addMemory("ldl", 0x28);
    addMemory("ldq", 0x29);
    addMemory("ldl_l", 0x2A);
    addMemory("ldq_l", 0x2B);
    addMemory("stl", 0x2C);
    addMemory("stq", 0x2D);
    addMemory("stl_c", 0x2E);
    addMemory("stq_c", 0x2F);

    // Integer and float branches interleave across opcodes 0x30 to 0x3F. The helper, not the
    // opcode range, chooses between InstructionInfoBranch and InstructionInfoFBranch.
    addBranch("br", 0x30);
    addFBranch("fbeq", 0x31);
    addFBranch("fblt", 0x32);
    addFBranch("fble", 0x33);
    addBranch("bsr", 0x34);
    addFBranch("fbne", 0x35);
    addFBranch("fbge", 0x36);
    addFBranch("fbgt", 0x37);

    addBranch("blbc", 0x38);
    addBranch("beq", 0x39);
    addBranch("blt", 0x3A);
    addBranch("ble", 0x3B);
    addBranch("blbs", 0x3C);
    addBranch("bne", 0x3D);
    addBranch("bge", 0x3E);
    addBranch("bgt", 0x3F);

    // These load-immediate entries reuse the opcodes of real loads (0x29 as ldq, 0x23 as ldt) but
    // go through separate encoder classes, so the mnemonic lookup decides which encoder handles
    // them.
    addLoadImm("ldiq", 0x29);
    addFLoadImm("ldit", 0x23);

    // Move entries reuse operate codes: mov takes addq's 0x10/0x20, negq takes subq's 0x10/0x29,
    // and not takes ornot's 0x11/0x28. Each is wrapped in InstructionInfoMove.
    addMove("mov", 0x10, 0x20);
    addMove("negq", 0x10, 0x29);
    addMove("negl", 0x10, 0x09);
    addMove("negqv", 0x10, 0x69);
    addMove("neglv", 0x10, 0x49);
    addMove("not", 0x11, 0x28);

    // clr reuses bis's 0x11/0x20, wrapped in InstructionInfoClear.
    addClear("clr", 0x11, 0x20);

    // Float moves reuse opcode 0x16 codes: fmov takes addt's 0x20, negt and fneg are aliases on
    // subt's 0x21, and negs uses subs's 0x01.
    addFMove("fmov", 0x16, 0x20);
    addFMove("negt", 0x16, 0x21);
    addFMove("negs", 0x16, 0x01);
    addFMove("fneg", 0x16, 0x21);

    // fclr carries the same 0x16/0x20 pair as fmov but is wrapped in InstructionInfoFClear.
    addFClear("fclr", 0x16, 0x20);
  }

  /**
   * Each helper binds one mnemonic to a new InstructionInfo subclass instance. The codes are stored as
   * given, with no range check here.
   */
  private static void addSimple(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoSimple(opCode));
  }

  private static void addREI(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoREI(opCode));
  }

  private static void addMemory(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoMemory(opCode));
  }

  private static void addLoadImm(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoLoadImm(opCode));
  }

  private static void addFunction(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoFunction(opCode, functionCode));
  }

  private static void addJump(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoJump(opCode, functionCode));
  }

  private static void addOperate(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoOperate(opCode, functionCode));
  }

  /**
   * Forwards the three flags per operand slot. The three-argument overload above leaves them to
   * the InstructionInfoOperate constructor.
   */
  private static void addOperate(String mnemonic, int opCode, int functionCode,
				 boolean hasA, boolean hasB, boolean hasC) {
    instructionTable.put(mnemonic, new InstructionInfoOperate(opCode, functionCode,
						    hasA, hasB, hasC));
  }

  private static void addMove(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoMove(opCode, functionCode));
  }

  private static void addClear(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoClear(opCode, functionCode));
  }

  private static void addBranch(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoBranch(opCode));
  }

  private static void addFOperate(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoFOperate(opCode, functionCode));
  }

  private static void addIntToFloat(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoIntToFloat(opCode, functionCode));
  }

  private static void addSqrt(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoSqrt(opCode, functionCode));
  }

  private static void addFloatToInt(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoFloatToInt(opCode, functionCode));
  }

  private static void addFOperate(String mnemonic, int opCode, int functionCode,
				  boolean hasA, boolean hasB, boolean hasC) {
    instructionTable.put(mnemonic, new InstructionInfoFOperate(opCode, functionCode,
						     hasA, hasB, hasC));
  }

  /**
   * Extends the flag overload with rounding and flag values. Only cvtst uses this form.
   */
  private static void addFOperate(String mnemonic, int opCode, int functionCode,
				  boolean hasA, boolean hasB, boolean hasC,
				  int rounding, int uvFlag, int iFlag, int sFlag) {
    instructionTable.put(mnemonic, new InstructionInfoFOperate(opCode, functionCode,
						     hasA, hasB, hasC,
						     rounding, uvFlag, iFlag,
						     sFlag));
  }

  private static void addFMove(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoFMove(opCode, functionCode));
  }

  private static void addFClear(String mnemonic, int opCode, int functionCode) {
    instructionTable.put(mnemonic, new InstructionInfoFClear(opCode, functionCode));
  }

  private static void addFMemory(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoFMemory(opCode));
  }

  private static void addFLoadImm(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoFLoadImm(opCode));
  }

  private static void addFBranch(String mnemonic, int opCode) {
    instructionTable.put(mnemonic, new InstructionInfoFBranch(opCode));
  }
}
