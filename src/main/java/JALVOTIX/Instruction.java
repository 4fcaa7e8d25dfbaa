/*
 * Decodes a 32-bit instruction word into every field layout at once, turns it into a mnemonic and
 * a fixed-width disassembly line, and offers static encoders that build words from fields. The
 * constructor extracts all fields whatever the opcode, so many fields overlap on the same bits.
 * opCodeText and disassemble then pick, by opcode and function code, which fields matter.
 * disassemble looks up the symbol list to choose an Env for register names and to print branch
 * targets as symbol names. Each assemble method writes fields at the same bit positions the
 * constructor reads them from.
 */
package JALVOTIX;

import ALU.Bits;

import ASSEMBLER.ENV.Env;

import CODEFILE.SymbolEntry;
import CODEFILE.SymbolEntryList;

import EXECUTION.EXECUTE.XFC;

import FORMAT.Format;
import FORMAT.Name;

public final class Instruction {

  /**
   * The raw word exactly as passed to the constructor; every other field is derived from it.
   */
  private int value;

  public int value() {
    return this.value;
  }

  /**
   * Bits 26-31, six bits, so 0..63; selects the instruction format and, for grouped opcodes, which
   * function field is consulted.
   */
  private int opCode;

  public int opCode() {
    return this.opCode;
  }

  /**
   * Low 26 bits, shown as raw hex by disassemble for PAL-style, reserved and unrecognized opcodes.
   */
  private int data;

  public int data() {
    return this.data;
  }

  /**
   * Bits 21-25, register number 0..31, the first operand in memory, branch, jump and operate
   * layouts.
   */
  private int regA;

  public int regA() {
    return this.regA;
  }

  /**
   * Bits 16-20; in literal-format operate words these same bits are the top of literal, so regB
   * only means a register when literalFlag selects register format.
   */
  private int regB;

  public int regB() {
    return this.regB;
  }

  /**
   * Bits 0-4, the destination register in operate layouts.
   */
  private int regC;

  public int regC() {
    return this.regC;
  }

  /**
   * Bit 12, compared with LiteralFlag constants to choose between regB and literal as the second
   * operand of operate instructions.
   */
  private int literalFlag;

  public int literalFlag() {
    return this.literalFlag;
  }

  /**
   * Bits 13-20, unsigned 0..255; overlaps regB, uvFlag, iFlag and sFlag, so it is only meaningful
   * in literal format.
   */
  private int literal;

  public int literal() {
    return this.literal;
  }

  /**
   * Bits 5-11, seven bits, the function code for integer operate groups and FPTI.
   */
  private int operateFunction;

  public int operateFunction() {
    return this.operateFunction;
  }

  /**
   * Bits 5-10, six bits, the function code for floating groups and ITFP; rounding and the flag
   * bits sit just above it instead of being part of the code.
   */
  private int fOperateFunction;

  public int fOperateFunction() {
    return this.fOperateFunction;
  }

  /**
   * Bits 0-15 read signed, giving -32768..32767; for example low bits 0xFFF0 give -16 here.
   */
  private int memoryDisp;

  public int memoryDisp() {
    return this.memoryDisp;
  }

  /**
   * Bits 0-20 read signed, counted in instruction words; disassemble multiplies it by 4 to get a
   * byte offset.
   */
  private int branchDisp;

  public int branchDisp() {
    return this.branchDisp;
  }

  /**
   * The same bits as memoryDisp read unsigned, so low bits 0xFFF0 give 65520; MISC uses it as its
   * function code.
   */
  private int memoryFunction;

  public int memoryFunction() {
    return this.memoryFunction;
  }

  /**
   * Bits 0-13 read signed; JUMP disassembly scales it by 4.
   */
  private int hint;

  public int hint() {
    return this.hint;
  }

  /**
   * Bits 14-15, so only four values, selecting the JUMP variant.
   */
  private int jumpFunction;

  public int jumpFunction() {
    return this.jumpFunction;
  }

  /**
   * Bits 11-12, passed to Format.roundingText for the mnemonic suffix.
   */
  private int rounding;

  public int rounding() {
    return this.rounding;
  }

  /**
   * Bit 13, shown as "u" or "v" depending on which flag text is used.
   */
  private int uvFlag;

  public int uvFlag() {
    return this.uvFlag;
  }

  /**
   * Bit 15.
   */
  private int sFlag;

  public int sFlag() {
    return this.sFlag;
  }

  /**
   * Bit 14; also turns CVTTS into the "cvtst" mnemonic.
   */
  private int iFlag;

  public int iFlag() {
    return this.iFlag;
  }

  /**
   * Same bits as regC (0-4).
   */
  private int index;

  public int index() {
    return this.index;
  }

  /**
   * Same bits as fOperateFunction (5-10).
   */
  private int kind;

  public int kind() {
    return this.kind;
  }

  /**
   * Builds a mask from 0x7 by adding 0x28 when uvFlag is set and 0x10 when iFlag is set; the three
   * parts share no bits, so adding equals OR-ing, and with both flags set the result is 0x7 + 0x28
   * + 0x10 = 0x3F. The result depends only on uvFlag and iFlag.
   */
  public long trap() {
    long trap = 0x7L;
    if (uvFlag == 1)
      trap += 0x28L;
    if (iFlag == 1)
      trap += 0x10L;
    return trap;
  }

  /**
   * Extracts every field unconditionally, so fields that belong to other formats hold meaningless
   * values; callers must pick fields by opcode. For example 0x47FF041F gives opCode 0x11, regA 31,
   * regB 31, literalFlag 0, operateFunction 0x20 and regC 31.
   */
  public Instruction(int value) {
    this.value = value;
    this.opCode = (int) Bits.getUnsigned(value, 26, 6);
    this.data = (int) Bits.getUnsigned(value, 0, 26);
    this.regA = (int) Bits.getUnsigned(value, 21, 5);
    this.regB = (int) Bits.getUnsigned(value, 16, 5);
    this.regC = (int) Bits.getUnsigned(value, 0, 5);
    this.literalFlag = (int) Bits.getUnsigned(value, 12, 1);
    this.literal = (int) Bits.getUnsigned(value, 13, 8);
    this.operateFunction = (int) Bits.getUnsigned(value, 5, 7);
    this.fOperateFunction = (int) Bits.getUnsigned(value, 5, 6);
    this.memoryDisp = (int) Bits.getSigned(value, 0, 16);
    this.branchDisp = (int) Bits.getSigned(value, 0, 21);
    this.memoryFunction = (int) Bits.getUnsigned(value, 0, 16);
    this.hint = (int) Bits.getSigned(value, 0, 14);
    this.jumpFunction = (int) Bits.getUnsigned(value, 14, 2);
    this.rounding = (int) Bits.getUnsigned(value, 11, 2);
    this.uvFlag = (int) Bits.getUnsigned(value, 13, 1);
    this.iFlag = (int) Bits.getUnsigned(value, 14, 1);
    this.sFlag = (int) Bits.getUnsigned(value, 15, 1);
    this.index = (int) Bits.getUnsigned(value, 0, 5);
    this.kind = (int) Bits.getUnsigned(value, 5, 6);
  }

  /**
   * Returns the bare mnemonic, with no qualifier suffix, which disassemble appends. Grouped
   * opcodes switch on their own function field: memoryFunction for MISC, fOperateFunction for the
   * floating groups and ITFP, operateFunction for the integer groups and FPTI, and jumpFunction
   * for JUMP. An unknown function code yields the group name plus the hex code, and an unknown
   * opcode yields "opc" plus its hex.
   */
  public String opCodeText() {
    switch (this.opCode) {
      case OpCode.HW_MFPR:
        return "hw_mfpr";
      case OpCode.MISC:
        // MISC is keyed on the full 16-bit low field rather than on a register or function
        // field.
        switch (this.memoryFunction) {
          case Misc.RPCC:
            return "rpcc";
          case Misc.TRAPB:
            return "trapb";
          case Misc.MB:
            return "mb";
          case Misc.FETCH:
            return "fetch";
          case Misc.FETCH_M:
            return "fetch_m";
          case Misc.RS:
            return "rs";
          case Misc.RC:
            return "rc";
        }
        return "misc." + Format.hex(this.memoryFunction);

      case OpCode.HW_REI:
        return "hw_rei";
      case OpCode.FLTL:
        switch (this.fOperateFunction) {
          case FloatL.CPYS:
            return "cpys";
          case FloatL.CPYSN:
            return "cpysn";
          case FloatL.CPYSE:
            return "cpyse";
          case FloatL.MT_FPCR:
            return "mt_fpcr";
          case FloatL.MF_FPCR:
            return "mf_fpcr";
          case FloatL.FCMOVEQ:
            return "fcmoveq";
          case FloatL.FCMOVNE:
            return "fcmovne";
          case FloatL.FCMOVLT:
            return "fcmovlt";
          case FloatL.FCMOVGE:
            return "fcmovge";
          case FloatL.FCMOVLE:
            return "fcmovle";
          case FloatL.FCMOVGT:
            return "fcmovgt";
          case FloatL.CVTLQ:
            return "cvtlq";
          case FloatL.CVTQL:
            return "cvtql";
        }
        return "fltL." + Format.hex(this.fOperateFunction);
      case OpCode.FLTI:
        switch (this.fOperateFunction) {
          case FloatI.CVTTS:
            // CVTTS and CVTST share one function code; bit 14 alone tells them apart.
            if (this.iFlag != 0)
              return "cvtst";
            return "cvtts";
          case FloatI.ADDS:
            return "adds";
          case FloatI.MULS:
            return "muls";
          case FloatI.DIVS:
            return "divs";
          case FloatI.ADDT:
            return "addt";
          case FloatI.MULT:
            return "mult";
          case FloatI.DIVT:
            return "divt";
          case FloatI.CVTTQ:
            return "cvttq";
          case FloatI.CVTQS:
            return "cvtqs";
          case FloatI.CVTQT:
            return "cvtqt";
          case FloatI.CMPTEQ:
            return "cmpteq";
          case FloatI.CMPTLE:
            return "cmptle";
          case FloatI.CMPTLT:
            return "cmptlt";
          case FloatI.CMPTUN:
            return "cmptun";
          case FloatI.SUBS:
            return "subs";
          case FloatI.SUBT:
            return "subt";
        }
        return "fltI." + Format.hex(this.fOperateFunction);
      case OpCode.FLTV:
        switch (this.fOperateFunction) {
          case FloatV.CVTGF:
            return "cvtgf";
          case FloatV.CVTGD:
            return "cvtgd";
          case FloatV.CVTDG:
            return "cvtdg";
          case FloatV.CVTQG:
            return "cvtqg";
          case FloatV.CVTQF:
            return "cvtqf";
          case FloatV.ADDF:
            return "addf";
          case FloatV.ADDG:
            return "addg";
          case FloatV.MULF:
            return "mulf";
          case FloatV.MULG:
            return "mulg";
          case FloatV.DIVF:
            return "divf";
          case FloatV.DIVG:
            return "divg";
          // The compare constants are masked to six bits so they can equal fOperateFunction, which
          // never holds more than six bits.
          case FloatV.CMPGEQ & 0x3F:
            return "cmpgeq";
          case FloatV.CMPGLE & 0x3F:
            return "cmpgle";
          case FloatV.CMPGLT & 0x3F:
            return "cmpglt";
          case FloatV.SUBF:
            return "subf";
          case FloatV.SUBG:
            return "subg";
        }
        return "fltV." + Format.hex(this.fOperateFunction);
      case OpCode.ITFP:
        switch (this.fOperateFunction) {
          case ITFP.ITOFS:
            return "itofs";
          case ITFP.ITOFF:
            return "itoff";
          case ITFP.ITOFT:
            return "itoft";
          case ITFP.SQRTS:
            return "sqrts";
          case ITFP.SQRTF:
            return "sqrtf";
          case ITFP.SQRTT:
            return "sqrtt";
          case ITFP.SQRTG:
            return "sqrtg";
        }
        return "ITFP." + Format.hex(this.fOperateFunction);
      case OpCode.INTM:
        // Integer groups key on the seven-bit operateFunction, unlike the floating groups.
        switch (this.operateFunction)
        {
          case IntM.MULQV:
            return "mulqv";
          case IntM.MULL:
            return "mull";
          case IntM.MULQ:
            return "mulq";
          case IntM.UMULH:
            return "umulh";
          case IntM.DIVLU:
            return "divlu";
          case IntM.DIVL:
            return "divl";
          case IntM.DIVQU:
            return "divqu";
          case IntM.DIVQ:
            return "divq";
          case IntM.MODQU:
            return "modqu";
          case IntM.MODQ:
            return "modq";
          case IntM.MODLU:
            return "modlu";
          case IntM.MODL:
            return "modl";
          case IntM.MULLV:
            return "mullv";
        }
        return "intM." + Format.hex(this.operateFunction);
      case OpCode.INTS:
        switch (this.operateFunction) {
          case IntS.EXTBL:
            return "extbl";
          case IntS.EXTLL:
            return "extll";
          case IntS.EXTWL:
            return "extwl";
          case IntS.EXTQL:
            return "extql";
          case IntS.EXTWH:
            return "extwh";
          case IntS.EXTLH:
            return "extlh";
          case IntS.EXTQH:
            return "extqh";
          case IntS.ZAP:
            return "zap";
          case IntS.ZAPNOT:
            return "zapnot";
          case IntS.MSKBL:
            return "mskbl";
          case IntS.MSKLL:
            return "mskll";
          case IntS.MSKLH:
            return "msklh";
          case IntS.MSKWL:
            return "mskwl";
          case IntS.MSKWH:
            return "mskwh";
          case IntS.MSKQL:
            return "mskql";
          case IntS.MSKQH:
            return "mskqh";
          case IntS.INSBL:
            return "insbl";
          case IntS.INSLL:
            return "insll";
          case IntS.INSLH:
            return "inslh";
          case IntS.INSWL:
            return "inswl";
          case IntS.INSWH:
            return "inswh";
          case IntS.INSQL:
            return "insql";
          case IntS.INSQH:
            return "insqh";
          case IntS.SRA:
            return "sra";
          case IntS.SLL:
            return "sll";
          case IntS.SRL:
            return "srl";
        }
        return "intS." + Format.hex(this.operateFunction);
      case OpCode.INTL:
        switch (this.operateFunction) {
          case IntL.BIC:
            return "bic";
          case IntL.CMOVEQ:
            return "cmoveq";
          case IntL.CMOVNE:
            return "cmovne";
          case IntL.CMOVGE:
            return "cmovge";
          case IntL.CMOVGT:
            return "cmovgt";
          case IntL.CMOVLBC:
            return "cmovlbc";
          case IntL.CMOVLBS:
            return "cmovlbs";
          case IntL.CMOVLE:
            return "cmovle";
          case IntL.CMOVLT:
            return "cmovlt";
          case IntL.EQV:
            return "eqv";
          case IntL.BIS:
            return "bis";
          case IntL.ORNOT:
            return "ornot";
          case IntL.AND:
            return "and";
          case IntL.XOR:
            return "xor";
        }
        return "intL." + Format.hex(this.operateFunction);
      case OpCode.INTA:
        switch (this.operateFunction) {
          case IntA.CMPEQ:
            return "cmpeq";
          case IntA.CMPULE:
            return "cmpule";
          case IntA.CMPLE:
            return "cmple";
          case IntA.CMPULT:
            return "cmpult";
          case IntA.CMPLT:
            return "cmplt";
          case IntA.ADDLV:
            return "addlv";
          case IntA.ADDQV:
            return "addqv";
          case IntA.SUBLV:
            return "sublv";
          case IntA.SUBQV:
            return "subqv";
          case IntA.ADDL:
            return "addl";
          case IntA.ADDQ:
            return "addq";
          case IntA.S4ADDL:
            return "s4addl";
          case IntA.S4ADDQ:
            return "s4addq";
          case IntA.S4SUBL:
            return "s4subl";
          case IntA.S4SUBQ:
            return "s4subq";
          case IntA.S8ADDL:
            return "s8addl";
          case IntA.S8ADDQ:
            return "s8addq";
          case IntA.S8SUBL:
            return "s8subl";
          case IntA.S8SUBQ:
            return "s8subq";
          case IntA.SUBL:
            return "subl";
          case IntA.SUBQ:
            return "subq";
          case IntA.CMPBGE:
            return "cmpbge";
        }
        return "intA." + Format.hex(this.operateFunction);
      case OpCode.HW_ST:
        return "hw_st";
      case OpCode.HW_MTPR:
        return "hw_mtpr";
      case OpCode.FPTI:
        // FPTI keys on the seven-bit operateFunction, while ITFP above uses the six-bit
        // fOperateFunction.
        switch (this.operateFunction) {
          case FPTI.FTOIT:
            return "ftoit";
          case FPTI.FTOIS:
            return "ftois";
          case FPTI.CTPOP:
            return "ctpop";
          case FPTI.UNPKBW:
            return "unpkbw";
          case FPTI.UNPKBL:
            return "unpkbl";
          case FPTI.CTLZ:
            return "ctlz";
          case FPTI.PKWB:
            return "pkwb";
          case FPTI.PKLB:
            return "pklb";
          case FPTI.PERR:
            return "perr";
          case FPTI.CTTZ:
            return "cttz";
          case FPTI.MINSB8:
            return "minsb8";
          case FPTI.MINUB8:
            return "minub8";
          case FPTI.MINSW4:
            return "minsw4";
          case FPTI.MINUW4:
            return "minuw4";
          case FPTI.MAXSB8:
            return "maxsb8";
          case FPTI.MAXUB8:
            return "maxub8";
          case FPTI.MAXUW4:
            return "maxuw4";
          case FPTI.MAXSW4:
            return "maxsw4";
          case FPTI.SEXTW:
            return "sextw";
          case FPTI.SEXTB:
            return "sextb";
        }
        return "FPTI." + Format.hex(this.operateFunction);
      case OpCode.HW_LD:
        return "hw_ld";
      case OpCode.JUMP:
        // Unmatched jump codes fall through to the hex fallback below.
        switch (this.jumpFunction) {
          case Jump.RET:
            return "ret";
          case Jump.JMP:
            return "jmp";
          case Jump.JSR:
            return "jsr";
          case Jump.JSR_COROUTINE:
            return "jsr_coroutine";
        }
        return "jump." + Format.hex(this.jumpFunction);
      case OpCode.CALL_PAL:
        return "call_pal";
      case OpCode.CALL_XFC:
        return "call_xfc";
      case OpCode.OPC02:
        return "opc02";
      case OpCode.OPC03:
        return "opc03";
      case OpCode.OPC04:
        return "opc04";
      case OpCode.OPC05:
        return "opc05";
      case OpCode.OPC06:
        return "opc06";
      case OpCode.OPC07:
        return "opc07";
      case OpCode.LDA:
        return "lda";
      case OpCode.LDBU:
        return "ldbu";
      case OpCode.LDQ_U:
        return "ldq_u";
      case OpCode.LDWU:
        return "ldwu";
      case OpCode.STW:
        return "stw";
      case OpCode.LDAH:
        return "ldah";
      case OpCode.STQ_U:
        return "stq_u";
      case OpCode.STB:
        return "stb";
      case OpCode.LDF:
        return "ldf";
      case OpCode.LDG:
        return "ldg";
      case OpCode.LDS:
        return "lds";
      case OpCode.LDT:
        return "ldt";
      case OpCode.STF:
        return "stf";
      case OpCode.STG:
        return "stg";
      case OpCode.STS:
        return "sts";
      case OpCode.STT:
        return "stt";
      case OpCode.LDL:
        return "ldl";
      case OpCode.LDQ:
        return "ldq";
      case OpCode.LDL_L:
        return "ldl_l";
      case OpCode.LDQ_L:
        return "ldq_l";
      case OpCode.STL:
        return "stl";
      case OpCode.STQ:
        return "stq";
      case OpCode.STL_C:
        return "stl_c";
      case OpCode.STQ_C:
        return "stq_c";
      case OpCode.BR:
        return "br";
      case OpCode.BSR:
        return "bsr";
      case OpCode.FBEQ:
        return "fbeq";
      case OpCode.FBLT:
        return "fblt";
      case OpCode.FBLE:
        return "fble";
      case OpCode.FBNE:
        return "fbne";
      case OpCode.FBGE:
        return "fbge";
      case OpCode.FBGT:
        return "fbgt";
      case OpCode.BEQ:
        return "beq";
      case OpCode.BLT:
        return "blt";
      case OpCode.BLBS:
        return "blbs";
      case OpCode.BGE:
        return "bge";
      case OpCode.BLBC:
        return "blbc";
      case OpCode.BLE:
        return "ble";
      case OpCode.BGT:
        return "bgt";
      case OpCode.BNE:
        return "bne";
    }
    // Reached only when no case matched, so any 6-bit opcode still yields text.
    return "opc" + Format.hex(this.opCode);
  }

  /**
   * Appends a letter for each set qualifier bit in the fixed order u, s, i; for example uvFlag=1
   * and iFlag=1 give "ui", and no flags give the empty string.
   */
  public String uflagsText() {
    String text = "";
    if (this.uvFlag != 0)
      text += "u";
    if (this.sFlag != 0)
      text += "s";
    if (this.iFlag != 0)
      text += "i";
    return text;
  }

  /**
   * Same as uflagsText, but bit 13 is printed as "v"; disassemble uses it for CVTTQ and CVTQL.
   */
  public String vflagsText() {
    String text = "";
    if (this.uvFlag != 0)
      text += "v";
    if (this.sFlag != 0)
      text += "s";
    if (this.iFlag != 0)
      text += "i";
    return text;
  }

  /**
   * With an Env the register name comes from that environment; with none it falls back to the
   * default integer register names from Name.
   */
  private static String intRegName(Env env, int nbr) {
    if (env != null)
      return env.intRegName(nbr);
    return Name.text(Name.NAME_INTEGERREG, nbr);
  }

  /**
   * Floating counterpart of intRegName, falling back to the default floating register names.
   */
  private static String floatRegName(Env env, int nbr) {
    if (env != null)
      return env.floatRegName(nbr);
    return Name.text(Name.NAME_FLOATREG, nbr);
  }

  /**
   * Fills up to three operand slots s1..s3 plus a rounding suffix s4 and a flag suffix s5, then
   * pads everything into columns. The number of non-null slots decides the layout. addr is the
   * instruction's own address, used for branch and jump targets. With null symbols or addr 0 no
   * Env is looked up and default register names are used.
   */
  public String disassemble(long addr, SymbolEntryList symbols) {
    StringBuffer sb = new StringBuffer();
    String s1 = null;
    String s2 = null;
    String s3 = null;
    String s4 = "";
    String s5 = "";
    Env oEnv = null;
    // The Env comes from the symbol entry found by searching down from addr, so register names
    // follow that entry's environment.
    if (symbols != null && addr != 0L) {
      SymbolEntry e = symbols.searchDown(addr);
      oEnv = e.env();
    }

    switch (this.opCode) {
      case OpCode.HW_MFPR:
      case OpCode.HW_MTPR:
        s1 = "$" + intRegName(oEnv, this.regA);
        // A base register equal to Name.ZERO is omitted, leaving only the displacement, which is
        // printed by Name.text rather than the signed hex form used by ordinary memory opcodes.
        if (this.regB == Name.ZERO) {
          s2 = Name.text(this.memoryDisp);
        } else {
          s2 = Name.text(this.memoryDisp) + "($" + intRegName(oEnv, this.regB) + ")";
        }
        break;
      case OpCode.CALL_PAL:
      case OpCode.OPC02:
      case OpCode.OPC03:
      case OpCode.OPC04:
      case OpCode.OPC05:
      case OpCode.OPC06:
      case OpCode.OPC07:
        // These opcodes print their whole 26-bit data field as seven hex digits.
        s1 = Format.hex(this.data, 7);
        break;
      case OpCode.CALL_XFC:
        s1 = XFC.xfcName(this.data);
        break;
      // Leaves all slots null, so only the mnemonic is printed and the operand columns are blank.
      case OpCode.HW_REI:
        break;
      case OpCode.LDA:
      case OpCode.LDBU:
      case OpCode.LDQ_U:
      case OpCode.LDWU:
      case OpCode.STW:
      case OpCode.STB:
      case OpCode.STQ_U:
      case OpCode.HW_LD:
      case OpCode.HW_ST:
      case OpCode.LDL:
      case OpCode.LDQ:
      case OpCode.LDL_L:
      case OpCode.LDQ_L:
      case OpCode.STL:
      case OpCode.STQ:
      case OpCode.STL_C:
      case OpCode.STQ_C:
        // Prints ra, then an explicit sign and the magnitude as four hex digits, then (rb) unless
        // rb is ZERO. For example memoryDisp -8 with regB 30 prints "-" followed by Format.hex(8,
        // 4), then the name of register 30 in parentheses. Negating is safe here because the
        // smallest 16-bit value, -32768, fits in an int.
        s1 = "$" + intRegName(oEnv, this.regA);
        if (this.regB == Name.ZERO) {
          if (this.memoryDisp >= 0)
            s2 = "+" + Format.hex(this.memoryDisp, 4);
          else
            s2 = "-" + Format.hex(-this.memoryDisp, 4);
        } else {
          if (this.memoryDisp >= 0) {
            s2 = "+" +
                Format.hex(this.memoryDisp, 4) +
                "($" +
                intRegName(oEnv, this.regB) +
                ")";
          } else {
            s2 = "-" +
                Format.hex(-this.memoryDisp, 4) +
                "($" +
                intRegName(oEnv, this.regB) +
                ")";
          }
        }
        break;
      // LDAH uses the same layout as the other memory forms but adds an "H" after the
      // displacement.
      case OpCode.LDAH:
        s1 = "$" + intRegName(oEnv, this.regA);
        if (this.regB == Name.ZERO) {
          if (this.memoryDisp >= 0)
            s2 = "+" + Format.hex(this.memoryDisp, 4) + "H";
          else
            s2 = "-" + Format.hex(-this.memoryDisp, 4) + "H";
        } else {
          if (this.memoryDisp >= 0) {
            s2 = "+" + Format.hex(this.memoryDisp, 4) + "H" + "(" + '$' +
                intRegName(oEnv, this.regB) + ")";
          } else {
            s2 = "-" + Format.hex(-this.memoryDisp, 4) + "H" + "(" + '$' +
                intRegName(oEnv, this.regB) + ")";
          }
        }
        break;
      case OpCode.INTA:
      case OpCode.INTL:
      case OpCode.INTS:
      case OpCode.INTM:
        // Register format prints three registers; literal format replaces the middle register with
        // the 8-bit literal as two hex digits, because those bits overlap regB.
        switch (this.literalFlag) {
          case LiteralFlag.REGFORMAT:
            s1 = "$" + intRegName(oEnv, this.regA);
            s2 = "$" + intRegName(oEnv, this.regB);
            s3 = "$" + intRegName(oEnv, this.regC);
            break;
          case LiteralFlag.LITFORMAT:
            s1 = "$" + intRegName(oEnv, this.regA);
            s2 = Format.hex(this.literal, 2);
            s3 = "$" + intRegName(oEnv, this.regC);
            break;
        }
        break;
      // The ITOF moves read integer register A and write float register C. The square roots are
      // two-operand B to C with rounding and u-flag suffixes. Any other ITFP code prints three
      // float registers with no suffix.
      case OpCode.ITFP:
        switch (this.fOperateFunction) {
          case ITFP.ITOFS:
          case ITFP.ITOFF:
          case ITFP.ITOFT:
            s1 = "$" + intRegName(oEnv, this.regA);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          case ITFP.SQRTS:
          case ITFP.SQRTF:
          case ITFP.SQRTG:
          case ITFP.SQRTT:
            s4 = Format.roundingText(this.rounding);
            s5 = uflagsText();
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          default:
            s1 = "$" + floatRegName(oEnv, this.regA);
            s2 = "$" + floatRegName(oEnv, this.regB);
            s3 = "$" + floatRegName(oEnv, this.regC);
            break;
        }
        break;
      case OpCode.FLTV:
        // Conversions print source B and destination C. Every other FLTV code prints three
        // registers; both kinds carry rounding and u-flag suffixes.
        switch (this.fOperateFunction) {
          case FloatV.CVTGF:
          case FloatV.CVTGD:
          case FloatV.CVTDG:
          case FloatV.CVTQG:
          case FloatV.CVTQF:
            s4 = Format.roundingText(this.rounding);
            s5 = uflagsText();
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          default:
            s4 = Format.roundingText(this.rounding);
            s5 = uflagsText();
            s1 = "$" + floatRegName(oEnv, this.regA);
            s2 = "$" + floatRegName(oEnv, this.regB);
            s3 = "$" + floatRegName(oEnv, this.regC);
        }
        break;
      case OpCode.FLTI:
        switch (this.fOperateFunction) {
          case FloatI.CVTTS:
          case FloatI.CVTQS:
          case FloatI.CVTQT:
            s4 = Format.roundingText(this.rounding);
            s5 = uflagsText();
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          // CVTTQ uses vflagsText, so bit 13 appears as "v" instead of "u".
          case FloatI.CVTTQ:
            s4 = Format.roundingText(this.rounding);
            s5 = vflagsText();
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          default:
            s4 = Format.roundingText(this.rounding);
            s5 = uflagsText();
            s1 = "$" + floatRegName(oEnv, this.regA);
            s2 = "$" + floatRegName(oEnv, this.regB);
            s3 = "$" + floatRegName(oEnv, this.regC);
            break;
        }
        break;
      case OpCode.FLTL:
        // FLTL never prints a rounding suffix. Only CVTQL gets a flag suffix, and the FPCR moves
        // name a single register: C for MF_FPCR and B for MT_FPCR.
        switch (this.fOperateFunction) {
          case FloatL.CVTLQ:
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          case FloatL.CVTQL:
            s5 = vflagsText();
            s1 = "$" + floatRegName(oEnv, this.regB);
            s2 = "$" + floatRegName(oEnv, this.regC);
            break;
          case FloatL.MF_FPCR:
            s1 = "$" + floatRegName(oEnv, this.regC);
            break;
          case FloatL.MT_FPCR:
            s1 = "$" + floatRegName(oEnv, this.regB);
            break;
          default:
            s1 = "$" + floatRegName(oEnv, this.regA);
            s2 = "$" + floatRegName(oEnv, this.regB);
            s3 = "$" + floatRegName(oEnv, this.regC);
            break;
        }
        break;
      case OpCode.MISC:
        // Operands depend on the MISC function: the fetches show rb, the barriers show none, the
        // counter and flag reads show ra, and unknown codes show the raw 26-bit data.
        switch (this.memoryFunction) {
          case Misc.FETCH_M:
          case Misc.FETCH:
            s1 = "$" + intRegName(oEnv, this.regB);
            break;
          case Misc.TRAPB:
          case Misc.MB:
            break;
          case Misc.RPCC:
          case Misc.RC:
          case Misc.RS:
            s1 = "$" + intRegName(oEnv, this.regA);
            break;
          default:
            s1 = Format.hex(this.data, 7);
        }
        break;
      case OpCode.JUMP:
        s1 = "$" + intRegName(oEnv, this.regA);
        s2 = "($" + intRegName(oEnv, this.regB) + ")";
        // JMP or JSR prints an absolute target, addr + 4*hint + 4; for example, addr 0x1000 with
        // hint 3 gives 0x1010. RET or JSR_COROUTINE prints only the scaled hint, 4*hint.
        switch (this.jumpFunction) {
          case Jump.JMP:
          case Jump.JSR:
            s3 = Format.hex(addr + 4 * this.hint + 4, 4);
            break;
          case Jump.RET:
          case Jump.JSR_COROUTINE:
            s3 = Format.hex(4 * this.hint, 4);
            break;
        }
        break;
      case OpCode.FBEQ:
      case OpCode.FBLT:
      case OpCode.FBLE:
      case OpCode.FBNE:
      case OpCode.FBGE:
      case OpCode.FBGT:
        s1 = "$" + floatRegName(oEnv, this.regA);
        // branch target is relative to the following instruction
        long dest = addr + 4 * this.branchDisp + 4;
        SymbolEntry e = null;
        // The search direction follows the sign of the displacement: forward branches search up
        // from dest, backward ones search down. For example addr 0x2000 with branchDisp -3 gives
        // dest 0x2000 - 12 + 4 = 0x1FF8 and a downward search. Without a matching entry, the
        // target is printed as six hex digits.
        if (symbols != null) {
          if (this.branchDisp >= 0)
            e = symbols.searchUp(dest);
          else
            e = symbols.searchDown(dest);
        }
        if (e != null)
          s2 = e.name(dest);
        else
          s2 = Format.hex(dest, 6);
        break;
      case OpCode.BR:
      case OpCode.BSR:
      case OpCode.BLBC:
      case OpCode.BEQ:
      case OpCode.BLT:
      case OpCode.BLE:
      case OpCode.BLBS:
      case OpCode.BNE:
      case OpCode.BGE:
      case OpCode.BGT:
        s1 = "$" + intRegName(oEnv, this.regA);
        // dest and e were declared in the floating-branch case and share the switch block's scope,
        // so they are only assigned here; redeclaring them would not compile.
        dest = addr + 4 * this.branchDisp + 4;
        e = null;
        if (symbols != null) {
          if (this.branchDisp >= 0)
            e = symbols.searchUp(dest);
          else
            e = symbols.searchDown(dest);
        }
        if (e != null)
          s2 = e.name(dest);
        else
          s2 = Format.hex(dest, 6);
        break;
      case OpCode.FPTI:
        // FTOIT and FTOIS move float register A to integer register C. The count, pack, unpack and
        // sign-extend codes take a single source, either rb or the literal, into rc. Any other
        // FPTI code prints like an integer operate instruction.
        switch (this.operateFunction) {
          case FPTI.FTOIT:
          case FPTI.FTOIS:
            s1 = "$" + floatRegName(oEnv, this.regA);
            s2 = "$" + intRegName(oEnv, this.regC);
            break;
          case FPTI.CTPOP:
          case FPTI.CTLZ:
          case FPTI.CTTZ:
          case FPTI.UNPKBW:
          case FPTI.UNPKBL:
          case FPTI.PKWB:
          case FPTI.PKLB:
          case FPTI.SEXTB:
          case FPTI.SEXTW:
            switch (this.literalFlag) {
              case LiteralFlag.REGFORMAT:
                s1 = "$" + intRegName(oEnv, this.regB);
                s2 = "$" + intRegName(oEnv, this.regC);
                break;
              case LiteralFlag.LITFORMAT:
                s1 = Format.hex(this.literal, 2);
                s2 = "$" + intRegName(oEnv, this.regC);
                break;
            }
            break;
          default:
            switch (this.literalFlag) {
              case LiteralFlag.REGFORMAT:
                s1 = "$" + intRegName(oEnv, this.regA);
                s2 = "$" + intRegName(oEnv, this.regB);
                s3 = "$" + intRegName(oEnv, this.regC);
                break;
              case LiteralFlag.LITFORMAT:
                s1 = "$" + intRegName(oEnv, this.regA);
                s2 = Format.hex(this.literal, 2);
                s3 = "$" + intRegName(oEnv, this.regC);
            }
        }
        break;
      default:
        // Unrecognized opcodes print their raw 26-bit data so the line still shows the whole word.
        s1 = Format.hex(this.data, 7);
        break;
    }

    // The operand widths always add up to 60 (12+12+36, 12+48, or 60), so every line is 70 columns
    // wide. An instruction with no operands, such as HW_REI, is padded with blanks.
    sb.append(Format.left(opCodeText() + s4 + s5, 10));
    // Each case that sets a later slot also sets the earlier ones, so checking s3, then s2, then
    // s1 picks the right layout, and the trailing comma is added only between present operands.
    if (s3 != null) {
      sb.append(Format.left(s1 + ",", 12));
      sb.append(Format.left(s2 + ",", 12));
      sb.append(Format.left(s3, 36));
    } else if (s2 != null) {
      sb.append(Format.left(s1 + ",", 12));
      sb.append(Format.left(s2, 48));
    } else if (s1 != null) {
      sb.append(Format.left(s1, 60));
    } else {
      sb.append(Format.left("", 60));
    }
    return new String(sb);
  }

  /**
   * Writes the opcode into bits 26-31 and data into bits 0-25, the positions the constructor reads
   * opCode and data from.
   */
  public static int assembleInstruction(int opCode, int data) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 0, 26, data);
    return instruction;
  }

  /**
   * disp goes into the low 16 bits, which the constructor reads back signed as memoryDisp. When
   * setField stores the low 16 bits of a negative disp, the sign is recovered on decode.
   */
  public static int assembleMemory(int opCode, int ra, int rb, int disp) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 16, 5, rb);
    instruction = (int) Bits.setField(instruction, 0, 16, disp);
    return instruction;
  }

  /**
   * Bits 0-13, the hint, are left zero, so a word built here disassembles as JMP or JSR with
   * target addr + 4, and as RET or JSR_COROUTINE with a hint of 0.
   */
  public static int assembleJump(int opCode, int function, int ra, int rb) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 16, 5, rb);
    instruction = (int) Bits.setField(instruction, 14, 2, function);
    return instruction;
  }

  /**
   * disp is a word count stored in 21 bits, matching disassemble's target addr + 4*disp + 4. For
   * example, to reach addr + 16 the caller passes disp 3.
   */
  public static int assembleBranch(int opCode, int ra, int disp) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 0, 21, disp);
    return instruction;
  }

  /**
   * The fields written here occupy disjoint bit ranges, so the order of the setField calls does
   * not matter. Bit 12 is cleared so decoders read bits 16-20 as regB rather than as a literal.
   */
  public static int assembleOperate(int opCode, int function, int ra, int rb,
                             int rc) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 5, 7, function);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 16, 5, rb);
    instruction = (int) Bits.setField(instruction, 0, 5, rc);
    instruction = (int) Bits.setField(instruction, 12, 1, 0);
    return instruction;
  }

  /**
   * The literal occupies bits 13-20, overlapping where regB would sit, and bit 12 is set so
   * decoders take that operand as the literal.
   */
  public static int assembleLiteralOperate(int opCode, int function, int ra,
                                    int literal, int rc) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 5, 7, function);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 13, 8, literal);
    instruction = (int) Bits.setField(instruction, 0, 5, rc);
    instruction = (int) Bits.setField(instruction, 12, 1, 1);
    return instruction;
  }

  /**
   * Uses the six-bit function at bits 5-10, with rounding at 11-12 and the u/v, i and s flags at
   * bits 13, 14 and 15, mirroring the constructor's floating fields. No literal flag is written,
   * because floating operate words have only register operands.
   */
  public static int assembleFOperate(int opCode, int function, int rounding, int uvFlag,
                              int iFlag, int sFlag, int ra, int rb, int rc) {
    int instruction = 0;
    instruction = (int) Bits.setField(instruction, 26, 6, opCode);
    instruction = (int) Bits.setField(instruction, 5, 6, function);
    instruction = (int) Bits.setField(instruction, 11, 2, rounding);
    instruction = (int) Bits.setField(instruction, 13, 1, uvFlag);
    instruction = (int) Bits.setField(instruction, 14, 1, iFlag);
    instruction = (int) Bits.setField(instruction, 15, 1, sFlag);
    instruction = (int) Bits.setField(instruction, 21, 5, ra);
    instruction = (int) Bits.setField(instruction, 16, 5, rb);
    instruction = (int) Bits.setField(instruction, 0, 5, rc);
    return instruction;
  }

}
