package EXECUTION.EXECUTE;

import ALU.Bits;
import ALU.INTEGER.Int32;
import ALU.INTEGER.Int64;

import ASSIGN.AssignCheck;

import DISASSEMBLY.FPCR;
import DISASSEMBLY.TrapFlags;

import EXECUTION.ALPHAEXCEPTION.AlphaException;
import EXECUTION.ALPHAEXCEPTION.ArithException;
import EXECUTION.ALPHAEXCEPTION.MachineCheck;
import EXECUTION.VIRTUALMEMORY.VMEM;

import JALVOTIX.FPTI;
import JALVOTIX.FloatI;
import JALVOTIX.FloatL;
import JALVOTIX.FloatV;
import JALVOTIX.ITFP;
import JALVOTIX.IntA;
import JALVOTIX.IntL;
import JALVOTIX.IntM;
import JALVOTIX.IntS;
import JALVOTIX.Instruction;
import JALVOTIX.Jump;
import JALVOTIX.Misc;
import JALVOTIX.OpCode;

import STORAGE.CPU.CPU;

import USERERROR.UserError;

import WATCH.HaltSimulator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Executes a decoded instruction on the operands Read gathered: computes the results Write
 * stores, decides conditional moves and branches, and performs stores itself. Faults are thrown
 * from the constructor, so the PC stays on the instruction; a trap (arithmetic, call_pal) waits in
 * trap() until Write has run. Float registers hold T values (IEEE double bits); S, F and G
 * operations work on the same values, S and F rounded to single.
 */
public final class Execute
{
private long result, fpcr, nest, newPC, newPALMode;
private boolean cond;
private AlphaException trap;

public long result()     { return result;     }
public boolean cond()    { return cond;       }
public long fpcr()       { return fpcr;       }
public long nest()       { return nest;       }
public long newPC()      { return newPC;      }
public long newPALMode() { return newPALMode; }
public AlphaException trap() { return trap;   }

private Instruction instruction;
/** IEEE flags (TrapFlags) raised by a float operation. */
private long flags;

// operations of ieee(): ADD to DIV are the low two bits of their function codes
private static final int ADD = 0, SUB = 1, MUL = 2, DIV = 3, SQRT = 4, CVT = 5, CVTQ = 6;
/** T value of a true float compare, 2.0. */
private static final long TRUE = 0x4000000000000000L;
/** Java rounding of a float rounding mode: normal, chopped, minus infinity, plus infinity. */
private static final RoundingMode[] ROUND =
  { RoundingMode.HALF_EVEN, RoundingMode.DOWN, RoundingMode.FLOOR, RoundingMode.CEILING };

public Execute(Instruction instruction, Read read)
throws UserError, HaltSimulator, AlphaException, InterruptedException
{
  this.instruction = instruction;
  long s1 = read.source1(), s2 = read.source2(), va = read.virtualAddress();
  fpcr = read.fpcr();
  nest = read.nest();
  newPC = read.newPC();
  switch (instruction.opCode())
  {
  case OpCode.CALL_PAL:
  {
    int n = instruction.data();
    if (n < AlphaException.CALL_PAL_MAX)
      trap = new AlphaException(AlphaException.CALL_PAL_KERNEL + n);
    else if (n >= AlphaException.CALL_PAL_USERBASE
             && n < AlphaException.CALL_PAL_USERBASE + AlphaException.CALL_PAL_MAX)
      trap = new AlphaException(AlphaException.CALL_PAL_USER + n - AlphaException.CALL_PAL_USERBASE);
    else throw opcdec();
    break;
  }
  case OpCode.CALL_XFC:
    result = XFC.ExtendedFunctionCall(instruction.data(), s1, s2, read.source3(), read.source4(),
                                      read.source5(), read.source6());
    break;

  // loads: Read has the effective address; VMEM zero-extends
  case OpCode.LDA:
  case OpCode.LDAH:   result = va; break;
  case OpCode.LDBU:   result = VMEM.loadAccess(va, 1); break;
  case OpCode.LDWU:   result = VMEM.loadAccess(va, 2); break;
  case OpCode.LDQ_U:  result = VMEM.loadAccess(va & ~7L, 8); break;
  case OpCode.LDL:
  case OpCode.LDL_L:  result = Bits.getSigned(VMEM.loadAccess(va, 4), 32); break;
  case OpCode.LDQ:
  case OpCode.LDQ_L:
  case OpCode.LDG:
  case OpCode.LDT:    result = VMEM.loadAccess(va, 8); break;
  case OpCode.LDF:
  case OpCode.LDS:    result = sToT(VMEM.loadAccess(va, 4)); break;
  case OpCode.HW_LD:  result = VMEM.physicalLoadAccess(va); break;

  // stores: Write has no case for them
  case OpCode.STB:    VMEM.storeAccess(va, 1, s1); break;
  case OpCode.STW:    VMEM.storeAccess(va, 2, s1); break;
  case OpCode.STL:
  case OpCode.STL_C:  VMEM.storeAccess(va, 4, s1); break;
  case OpCode.STQ:
  case OpCode.STQ_C:
  case OpCode.STG:
  case OpCode.STT:    VMEM.storeAccess(va, 8, s1); break;
  case OpCode.STQ_U:  VMEM.storeAccess(va & ~7L, 8, s1); break;
  case OpCode.STF:
  case OpCode.STS:    VMEM.storeAccess(va, 4, Float.floatToRawIntBits(t(s1)) & 0xFFFFFFFFL); break;
  case OpCode.HW_ST:  VMEM.physicalStoreAccess(va, s1); break;

  case OpCode.HW_MFPR: result = processorReg(va).readCheck(); break;
  case OpCode.HW_MTPR: processorReg(va).writeCheck(s1); break;
  case OpCode.HW_REI:
    newPC = CPU.special().prevPCReg().readCheck();
    newPALMode = CPU.special().prevPALReg().readCheck();
    nest--;
    break;

  case OpCode.INTA: intA(s1, s2); break;
  case OpCode.INTL: intL(s1, s2); break;
  case OpCode.INTS: intS(s1, s2); break;
  case OpCode.INTM: intM(s1, s2); break;
  case OpCode.FPTI: fpti(s1, s2); break;
  case OpCode.ITFP: itfp(s1, s2); break;
  case OpCode.FLTV: fltV(s1, s2); break;
  case OpCode.FLTI: fltI(s1, s2); break;
  case OpCode.FLTL: fltL(s1, s2); break;

  case OpCode.MISC:
    // nothing to do: there is no cache, no pipeline, and Write stores no result
    switch (instruction.memoryFunction())
    {
    case Misc.TRAPB: case Misc.MB: case Misc.FETCH: case Misc.FETCH_M:
    case Misc.RPCC: case Misc.RC: case Misc.RS: break;
    default: throw opcdec();
    }
    break;

  case OpCode.JUMP:
    newPC = s2 & ~3L;
    if (instruction.jumpFunction() == Jump.JSR) nest++;
    if (instruction.jumpFunction() == Jump.RET) nest--;
    break;
  case OpCode.BR:  break;
  case OpCode.BSR: nest++; break;
  case OpCode.FBEQ: case OpCode.FBLT: case OpCode.FBLE: case OpCode.FBNE:
  case OpCode.FBGE: case OpCode.FBGT: case OpCode.BLBC: case OpCode.BEQ:
  case OpCode.BLT: case OpCode.BLE: case OpCode.BLBS: case OpCode.BNE:
  case OpCode.BGE: case OpCode.BGT:
    cond = test(instruction.opCode(), s1);
    break;

  default: throw opcdec();
  }
  // float flags go to the FPCR and, as far as the trap qualifiers allow, to a trap
  if (flags != 0)
  {
    fpcr = FPCR.setTraps(fpcr, FPCR.getTraps(fpcr) | flags) | FPCR.SUM;
    if (trap == null) trap = ArithException.floatTrap(flags, instruction);
  }
}

private static AlphaException opcdec() { return new AlphaException(AlphaException.OPCDEC); }

private static AssignCheck processorReg(long index) throws MachineCheck
{
  AssignCheck reg = CPU.getProcessorReg((int) index);
  if (reg == null) throw new MachineCheck();
  return reg;
}

/** The branch condition of a branch opcode on v; a float -0.0 tests as zero. */
private static boolean test(int opCode, long v)
{
  if (opCode < OpCode.BLBC && v << 1 == 0) v = 0;
  switch (opCode)
  {
  case OpCode.BLBC: return (v & 1) == 0;
  case OpCode.BLBS: return (v & 1) != 0;
  case OpCode.FBEQ: case OpCode.BEQ: return v == 0;
  case OpCode.FBNE: case OpCode.BNE: return v != 0;
  case OpCode.FBLT: case OpCode.BLT: return v < 0;
  case OpCode.FBGE: case OpCode.BGE: return v >= 0;
  case OpCode.FBLE: case OpCode.BLE: return v <= 0;
  default:                           return v > 0;
  }
}

/** Raises an integer arithmetic trap with the given TrapFlags bit when fault holds. */
private void arith(boolean fault, long flag)
{
  if (fault) trap = ArithException.intTrap(flag, instruction);
}

private void intA(long s1, long s2) throws AlphaException
{
  switch (instruction.operateFunction())
  {
  case IntA.ADDL:   result = Int32.plus(s1, s2); break;
  case IntA.S4ADDL: result = Int32.plus(Int64.shiftLeft(s1, 2), s2); break;
  case IntA.S8ADDL: result = Int32.plus(Int64.shiftLeft(s1, 3), s2); break;
  case IntA.SUBL:   result = Int32.minus(s1, s2); break;
  case IntA.S4SUBL: result = Int32.minus(Int64.shiftLeft(s1, 2), s2); break;
  case IntA.S8SUBL: result = Int32.minus(Int64.shiftLeft(s1, 3), s2); break;
  case IntA.ADDQ:   result = Int64.plus(s1, s2); break;
  case IntA.S4ADDQ: result = Int64.plus(Int64.shiftLeft(s1, 2), s2); break;
  case IntA.S8ADDQ: result = Int64.plus(Int64.shiftLeft(s1, 3), s2); break;
  case IntA.SUBQ:   result = Int64.minus(s1, s2); break;
  case IntA.S4SUBQ: result = Int64.minus(Int64.shiftLeft(s1, 2), s2); break;
  case IntA.S8SUBQ: result = Int64.minus(Int64.shiftLeft(s1, 3), s2); break;
  case IntA.ADDLV:  result = Int32.plus(s1, s2);  arith(Int32.plusOverflow(s1, s2), TrapFlags.IOV); break;
  case IntA.SUBLV:  result = Int32.minus(s1, s2); arith(Int32.minusOverflow(s1, s2), TrapFlags.IOV); break;
  case IntA.ADDQV:  result = Int64.plus(s1, s2);  arith(Int64.plusOverflow(s1, s2), TrapFlags.IOV); break;
  case IntA.SUBQV:  result = Int64.minus(s1, s2); arith(Int64.minusOverflow(s1, s2), TrapFlags.IOV); break;
  case IntA.CMPEQ:  result = Int64.compareSigned(s1, s2) == 0 ? 1 : 0; break;
  case IntA.CMPLT:  result = Int64.compareSigned(s1, s2) < 0 ? 1 : 0; break;
  case IntA.CMPLE:  result = Int64.compareSigned(s1, s2) <= 0 ? 1 : 0; break;
  case IntA.CMPULT: result = Int64.compareUnsigned(s1, s2) < 0 ? 1 : 0; break;
  case IntA.CMPULE: result = Int64.compareUnsigned(s1, s2) <= 0 ? 1 : 0; break;
  case IntA.CMPBGE: result = Int64.byteGreaterEqual(s1, s2); break;
  default: throw opcdec();
  }
}

private void intL(long s1, long s2) throws AlphaException
{
  switch (instruction.operateFunction())
  {
  case IntL.AND:     result = Int64.and(s1, s2); break;
  case IntL.BIC:     result = Int64.andNot(s1, s2); break;
  case IntL.BIS:     result = Int64.or(s1, s2); break;
  case IntL.ORNOT:   result = Int64.orNot(s1, s2); break;
  case IntL.XOR:     result = Int64.exclOr(s1, s2); break;
  case IntL.EQV:     result = Int64.equiv(s1, s2); break;
  // conditional moves: Write stores s2 when cond holds
  case IntL.CMOVLBS: cond = test(OpCode.BLBS, s1); result = s2; break;
  case IntL.CMOVLBC: cond = test(OpCode.BLBC, s1); result = s2; break;
  case IntL.CMOVEQ:  cond = test(OpCode.BEQ, s1);  result = s2; break;
  case IntL.CMOVNE:  cond = test(OpCode.BNE, s1);  result = s2; break;
  case IntL.CMOVLT:  cond = test(OpCode.BLT, s1);  result = s2; break;
  case IntL.CMOVGE:  cond = test(OpCode.BGE, s1);  result = s2; break;
  case IntL.CMOVLE:  cond = test(OpCode.BLE, s1);  result = s2; break;
  case IntL.CMOVGT:  cond = test(OpCode.BGT, s1);  result = s2; break;
  default: throw opcdec();
  }
}

private void intS(long s1, long s2) throws AlphaException
{
  int f = instruction.operateFunction();
  // bits 5:4 of the byte functions give the size: byte, word, long or quad
  long bytes = (1L << (1 << ((f >> 4) & 3))) - 1;
  int loc = (int) (s2 & 7);
  // bits 7:0 are the bytes of the low quadword, bits 14:8 those of the high one
  long mask = bytes << loc;
  switch (f)
  {
  case IntS.SLL:    result = Int64.shiftLeft(s1, s2 & 63); break;
  case IntS.SRL:    result = Int64.shiftRightUnsigned(s1, s2 & 63); break;
  case IntS.SRA:    result = Int64.shiftRightSigned(s1, s2 & 63); break;
  case IntS.ZAP:    result = Int64.byteZap(s1, s2); break;
  case IntS.ZAPNOT: result = Int64.byteZap(s1, ~s2); break;
  case IntS.MSKBL: case IntS.MSKWL: case IntS.MSKLL: case IntS.MSKQL:
    result = Int64.byteZap(s1, mask); break;
  case IntS.MSKWH: case IntS.MSKLH: case IntS.MSKQH:
    result = Int64.byteZap(s1, mask >> 8); break;
  case IntS.EXTBL: case IntS.EXTWL: case IntS.EXTLL: case IntS.EXTQL:
    result = Int64.byteZap(Int64.shiftRightUnsigned(s1, 8 * loc), ~bytes); break;
  case IntS.EXTWH: case IntS.EXTLH: case IntS.EXTQH:
    result = Int64.byteZap(Int64.shiftLeft(s1, (64 - 8 * loc) & 63), ~bytes); break;
  case IntS.INSBL: case IntS.INSWL: case IntS.INSLL: case IntS.INSQL:
    result = Int64.byteZap(Int64.shiftLeft(s1, 8 * loc), ~mask); break;
  case IntS.INSWH: case IntS.INSLH: case IntS.INSQH:
    result = Int64.byteZap(Int64.shiftRightUnsigned(s1, (64 - 8 * loc) & 63), ~(mask >> 8)); break;
  default: throw opcdec();
  }
}

private void intM(long s1, long s2) throws AlphaException
{
  switch (instruction.operateFunction())
  {
  case IntM.MULL:  result = Int32.times(s1, s2); break;
  case IntM.MULQ:  result = Int64.times(s1, s2); break;
  case IntM.UMULH: result = Int64.timesHigh(s1, s2); break;
  case IntM.MULLV: result = Int32.times(s1, s2); arith(Int32.timesOverflow(s1, s2), TrapFlags.IOV); break;
  case IntM.MULQV: result = Int64.times(s1, s2); arith(Int64.timesOverflow(s1, s2), TrapFlags.IOV); break;
  case IntM.DIVL:  result = Int32.divSigned(s1, s2);   arith(Int32.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.DIVLU: result = Int32.divUnsigned(s1, s2); arith(Int32.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.DIVQ:  result = Int64.divSigned(s1, s2);   arith(Int64.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.DIVQU: result = Int64.divUnsigned(s1, s2); arith(Int64.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.MODL:  result = Int32.modSigned(s1, s2);   arith(Int32.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.MODLU: result = Int32.modUnsigned(s1, s2); arith(Int32.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.MODQ:  result = Int64.modSigned(s1, s2);   arith(Int64.divideByZero(s2), TrapFlags.DZE); break;
  case IntM.MODQU: result = Int64.modUnsigned(s1, s2); arith(Int64.divideByZero(s2), TrapFlags.DZE); break;
  default: throw opcdec();
  }
}

/** Integer operations of opcode 0x1C; FTOIT and FTOIS move a float register s1. */
private void fpti(long s1, long s2) throws AlphaException
{
  switch (instruction.operateFunction())
  {
  case FPTI.SEXTB:  result = Bits.getSigned(s2, 8); break;
  case FPTI.SEXTW:  result = Bits.getSigned(s2, 16); break;
  case FPTI.CTPOP:  result = Int64.population(s2); break;
  case FPTI.CTLZ:   result = Int64.leadingZeros(s2); break;
  case FPTI.CTTZ:   result = Int64.trailingZeros(s2); break;
  case FPTI.PERR:   result = Int64.errorBytes(s1, s2); break;
  case FPTI.UNPKBW: result = Int64.unpackBytesToWords(s2); break;
  case FPTI.UNPKBL: result = Int64.unpackBytesToLongs(s2); break;
  case FPTI.PKWB:   result = Int64.packWordsToBytes(s2); break;
  case FPTI.PKLB:   result = Int64.packLongsToBytes(s2); break;
  case FPTI.MINSB8: result = Int64.minSignedBytes(s1, s2); break;
  case FPTI.MINSW4: result = Int64.minSignedWords(s1, s2); break;
  case FPTI.MINUB8: result = Int64.minUnsignedBytes(s1, s2); break;
  case FPTI.MINUW4: result = Int64.minUnsignedWords(s1, s2); break;
  case FPTI.MAXSB8: result = Int64.maxSignedBytes(s1, s2); break;
  case FPTI.MAXSW4: result = Int64.maxSignedWords(s1, s2); break;
  case FPTI.MAXUB8: result = Int64.maxUnsignedBytes(s1, s2); break;
  case FPTI.MAXUW4: result = Int64.maxUnsignedWords(s1, s2); break;
  case FPTI.FTOIT:  result = s1; break;
  case FPTI.FTOIS:  result = Float.floatToRawIntBits(t(s1)); break;
  default: throw opcdec();
  }
}

/** Integer register s1 to float, and square roots of float register s2. */
private void itfp(long s1, long s2) throws AlphaException
{
  switch (instruction.fOperateFunction())
  {
  case ITFP.ITOFS:
  case ITFP.ITOFF: result = sToT(s1); break;
  case ITFP.ITOFT: result = s1; break;
  case ITFP.SQRTS:
  case ITFP.SQRTF: result = ieee(SQRT, 0, s2, true); break;
  case ITFP.SQRTT:
  case ITFP.SQRTG: result = ieee(SQRT, 0, s2, false); break;
  default: throw opcdec();
  }
}

/** VAX operations, done as the IEEE ones: F as S, G as T. */
private void fltV(long s1, long s2) throws AlphaException
{
  int f = instruction.fOperateFunction();
  switch (f)
  {
  case FloatV.ADDF: case FloatV.SUBF: case FloatV.MULF: case FloatV.DIVF:
    result = ieee(f & 3, s1, s2, true); break;
  case FloatV.ADDG: case FloatV.SUBG: case FloatV.MULG: case FloatV.DIVG:
    result = ieee(f & 3, s1, s2, false); break;
  // the function field has six bits, so the compares arrive without their 0x80
  case FloatV.CMPGEQ & 0x3F: case FloatV.CMPGLT & 0x3F: case FloatV.CMPGLE & 0x3F:
    result = compare(f & 3, s1, s2); break;
  case FloatV.CVTGF: result = ieee(CVT, 0, s2, true); break;
  case FloatV.CVTDG:
  case FloatV.CVTGD: result = s2; break;
  case FloatV.CVTGQ: result = toQuad(s2); break;
  case FloatV.CVTQF: result = ieee(CVTQ, 0, s2, true); break;
  case FloatV.CVTQG: result = ieee(CVTQ, 0, s2, false); break;
  default: throw opcdec();
  }
}

private void fltI(long s1, long s2) throws AlphaException
{
  int f = instruction.fOperateFunction();
  switch (f)
  {
  case FloatI.ADDS: case FloatI.SUBS: case FloatI.MULS: case FloatI.DIVS:
    result = ieee(f & 3, s1, s2, true); break;
  case FloatI.ADDT: case FloatI.SUBT: case FloatI.MULT: case FloatI.DIVT:
    result = ieee(f & 3, s1, s2, false); break;
  case FloatI.CMPTUN: case FloatI.CMPTEQ: case FloatI.CMPTLT: case FloatI.CMPTLE:
    result = compare(f & 3, s1, s2); break;
  // CVTST shares the code of CVTTS and is told by its iFlag; an S value is already a T value
  case FloatI.CVTTS: result = instruction.iFlag() != 0 ? s2 : ieee(CVT, 0, s2, true); break;
  case FloatI.CVTTQ: result = toQuad(s2); break;
  case FloatI.CVTQS: result = ieee(CVTQ, 0, s2, true); break;
  case FloatI.CVTQT: result = ieee(CVTQ, 0, s2, false); break;
  default: throw opcdec();
  }
}

private void fltL(long s1, long s2) throws AlphaException
{
  final long SIGN = Long.MIN_VALUE, EXP = 0xFFF0000000000000L;
  switch (instruction.fOperateFunction())
  {
  case FloatL.CPYS:    result = (s1 & SIGN) | (s2 & ~SIGN); break;
  case FloatL.CPYSN:   result = (~s1 & SIGN) | (s2 & ~SIGN); break;
  case FloatL.CPYSE:   result = (s1 & EXP) | (s2 & ~EXP); break;
  case FloatL.MT_FPCR: fpcr = s2; break;
  case FloatL.MF_FPCR: result = fpcr; break;
  // a longword in a float register is kept sign-extended
  case FloatL.CVTLQ:   result = Bits.getSigned(s2, 32); break;
  case FloatL.CVTQL:
    result = Bits.getSigned(s2, 32);
    if (result != s2) flags |= TrapFlags.IOV;
    break;
  case FloatL.FCMOVEQ: cond = test(OpCode.FBEQ, s1); result = s2; break;
  case FloatL.FCMOVNE: cond = test(OpCode.FBNE, s1); result = s2; break;
  case FloatL.FCMOVLT: cond = test(OpCode.FBLT, s1); result = s2; break;
  case FloatL.FCMOVGE: cond = test(OpCode.FBGE, s1); result = s2; break;
  case FloatL.FCMOVLE: cond = test(OpCode.FBLE, s1); result = s2; break;
  case FloatL.FCMOVGT: cond = test(OpCode.FBGT, s1); result = s2; break;
  default: throw opcdec();
  }
}

private static float t(long bits) { return (float) Double.longBitsToDouble(bits); }

/** The T register value of an S memory value (low 32 bits). */
private static long sToT(long bits)
{
  return Double.doubleToRawLongBits(Float.intBitsToFloat((int) bits));
}

private static boolean signalling(double x)
{
  return Double.isNaN(x) && (Double.doubleToRawLongBits(x) & (1L << 51)) == 0;
}

/** The rounding mode: the instruction's, or for dynamic (3) the FPCR's, where 3 is plus infinity. */
private int mode()
{
  return instruction.rounding() == 3 ? FPCR.getDYN(fpcr) : instruction.rounding();
}

/**
 * Rounds the result of op on the T values a and b (b alone for SQRT and CVT, b a quadword
 * integer for CVTQ) to T, or S when single, in mode(), and collects its IEEE flags.
 */
private long ieee(int op, long aBits, long bBits, boolean single)
{
  double a = Double.longBitsToDouble(aBits), b = Double.longBitsToDouble(bBits), r;
  switch (op)
  {
  case ADD:  r = a + b; break;
  case SUB:  r = a - b; break;
  case MUL:  r = a * b; break;
  case DIV:  r = a / b; break;
  case SQRT: r = Math.sqrt(b); break;
  case CVTQ: r = single ? (float) bBits : (double) bBits; b = 0; break;
  default:   r = b;
  }
  if (single) r = (float) r;
  if (op >= SQRT) a = 0;
  int d = 0;    // sign of the exact result minus r
  if (Double.isNaN(a) || Double.isNaN(b))
  {
    if (signalling(a) || signalling(b)) flags |= TrapFlags.INV;
  }
  else if (Double.isNaN(r)) flags |= TrapFlags.INV;
  else if (Double.isFinite(a) && Double.isFinite(b))
  {
    if (op == DIV && b == 0) flags |= TrapFlags.DZE;
    else if (Double.isInfinite(r)) { flags |= TrapFlags.FOV | TrapFlags.INE; d = r > 0 ? -1 : 1; }
    else
    {
      BigDecimal x = new BigDecimal(a), y = op == CVTQ ? BigDecimal.valueOf(bBits) : new BigDecimal(b),
                 z = new BigDecimal(r);
      switch (op)
      {
      case ADD:  d = x.add(y).compareTo(z); break;
      case SUB:  d = x.subtract(y).compareTo(z); break;
      case MUL:  d = x.multiply(y).compareTo(z); break;
      case DIV:  d = x.compareTo(z.multiply(y)) * y.signum(); break;
      case SQRT: d = y.compareTo(z.multiply(z)); break;
      default:   d = y.compareTo(z);
      }
      if (d != 0) flags |= TrapFlags.INE;
      if (d != 0 && Math.abs(r) < (single ? Float.MIN_NORMAL : Double.MIN_NORMAL)) flags |= TrapFlags.UNF;
    }
  }
  // r is the nearest value; the directed modes move it one step when it lies on the wrong side
  int m = mode();
  if (d < 0 && (m == 2 || m == 1 && r > 0)) r = single ? Math.nextDown((float) r) : Math.nextDown(r);
  if (d > 0 && (m == 3 || m == 1 && r < 0)) r = single ? Math.nextUp((float) r) : Math.nextUp(r);
  return Double.doubleToRawLongBits(r);
}

/** A float compare: 0 unordered, 1 equal, 2 less than, 3 less or equal; true is 2.0. */
private long compare(int kind, long aBits, long bBits)
{
  double a = Double.longBitsToDouble(aBits), b = Double.longBitsToDouble(bBits);
  boolean unordered = Double.isNaN(a) || Double.isNaN(b);
  if (signalling(a) || signalling(b) || unordered && kind >= 2)
  {
    flags |= TrapFlags.INV;
    trap = ArithException.compareTrap(instruction);
  }
  boolean c = kind == 0 ? unordered : kind == 1 ? a == b : kind == 2 ? a < b : a <= b;
  return c ? TRUE : 0L;
}

/** T value to a quadword integer in mode(), with IOV when it does not fit. */
private long toQuad(long bits)
{
  double b = Double.longBitsToDouble(bits);
  if (!Double.isFinite(b)) { flags |= TrapFlags.INV; return 0L; }
  BigDecimal x = new BigDecimal(b);
  BigInteger q = x.setScale(0, ROUND[mode()]).toBigInteger();
  if (x.compareTo(new BigDecimal(q)) != 0) flags |= TrapFlags.INE;
  if (q.bitLength() > 63) flags |= TrapFlags.IOV;
  return q.longValue();
}

}
