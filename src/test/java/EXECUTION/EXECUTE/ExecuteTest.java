/*
 * Tests instruction execution by writing encoded words into memory and calling Simulator's private
 * performInstruction through reflection, once per step. startup builds one Simulator in batch mode
 * and step state for all tests. init resets the CPU and physical memory before each test, lays out
 * two PAL pages, the vector table and a DTB entry, and enters PAL mode. Each test sets registers
 * with r and f, builds words with the JALVOTIX assemble helpers and runs them with run or steps.
 * It then checks registers and memory, or uses taken to check that an exception was dispatched.
 */
package EXECUTION.EXECUTE;

import static org.junit.jupiter.api.Assertions.*;

import static JALVOTIX.Instruction.*;

import DISASSEMBLY.PTE;
import DISASSEMBLY.TrapFlags;

import EXECUTION.ALPHAEXCEPTION.AlphaException;

import INTERFACE.IfaceTable;

import JALVOTIX.*;

import STORAGE.CPU.CPU;
import STORAGE.PHYSICALMEMORY.Physical;
import STORAGE.PHYSICALMEMORY.PhysicalPage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Small programs in PAL memory, stepped through Simulator's own fetch, read, execute and write.
 * The PAL vector of exception n sends it to HANDLER + 4n; virtual page 1 maps physical page 1.
 */
class ExecuteTest
{
  /**
   * CODE at 0x800 lies in page 0 and DATA at 0x2000 begins page 1, the page the DTB maps. Accesses
   * to DATA therefore succeed, while an address in page 0, such as 0, misses the DTB.
   */
  private static final long CODE = 0x800, HANDLER = 0x1000, DATA = 0x2000;
  /**
   * Every test shares one Simulator and the reflective handles on its private members, which are
   * looked up once in startup.
   */
  private static Simulator sim;
  private static Method perform;
  private static Field batchMode, state;

  @BeforeAll
  static void startup() throws Throwable
  {
    // batchMode is static, so it is set on null; in batch mode messages go to System.err.
    batchMode = Simulator.class.getDeclaredField("batchMode");
    batchMode.setAccessible(true);
    batchMode.set(null, true);
    sim = new Simulator();
    state = Simulator.class.getDeclaredField("state");
    state.setAccessible(true);
    // The stepping state; reverseRunUndoesToTheStartAndStops calls simulatorAction and afterwards
    // puts this state back.
    state.set(sim, Simulator.STATE_STEP);
    // Each invoke performs one instruction at the current PC and takes no arguments.
    perform = Simulator.class.getDeclaredMethod("performInstruction");
    perform.setAccessible(true);
  }

  /**
   * Restores the static flag, so later test classes in the same JVM see it unset.
   */
  @AfterAll
  static void finish() throws Throwable { batchMode.set(null, false); }

  @BeforeEach
  void init() throws Throwable
  {
    // Resetting before each test keeps registers and memory written by one test from reaching the
    // next.
    CPU.init();
    Physical.init();
    // Physical pages 0 and 1 become PAL pages at the same page numbers.
    for (int p = 0; p < 2; p++) Physical.initPage(false, p, p, null, PhysicalPage.PAL);
    // Writes 0 to each quadword from 0 to 0x3FF8 as DATA, covering both 0x2000-byte pages.
    for (long a = 0; a < 0x4000; a += 8) Physical.setReinitMemory(false, a, 0, PhysicalPage.DATA);
    // Longword n at address 4n holds HANDLER + 4n for n below 140; for example, n = 3 puts 0x100C
    // at address 12.
    for (int n = 0; n < 140; n++) Physical.writeLong(4 * n, (int) (HANDLER + 4 * n));
    // Programs start in PAL mode; callPalAndHwRei leaves it and sets it again.
    CPU.special().palReg().write(1);
    // A valid entry with kernel read and write rights; page 0, where CODE and the vectors lie,
    // gets no entry.
    CPU.mmu().dtb().write(1, PTE.setPhysPage(PTE.VALID | PTE.KRE | PTE.KWE, 1));
  }

  /** Puts the words at CODE and performs steps instructions from there. */
  private static void steps(int steps, int... words) throws Throwable
  {
    // A later, shorter program in the same test leaves the earlier words beyond its end in memory.
    for (int i = 0; i < words.length; i++) Physical.writeLong(CODE + 4 * i, words[i]);
    // Each call restarts at CODE, so a second run in one test saves CODE or CODE + 4 as prevPC
    // again.
    CPU.general().pcReg().write(CODE);
    // steps may be fewer than the words when branches skip some of them.
    for (int i = 0; i < steps; i++) perform.invoke(sim);
  }

  /**
   * Performs one step per word, so it fits only straight-line programs whose trap, if any, is in
   * the last word.
   */
  private static void run(int... words) throws Throwable { steps(words.length, words); }

  private static void r(int i, long v) throws Throwable { CPU.general().integerReg(i).write(v); }
  private static long r(int i) throws Throwable { return CPU.general().integerReg(i).read(); }
  private static void f(int i, double v) throws Throwable
  {
    // Stores the raw bits of v; f(i) returns raw bits, so float checks compare bit patterns.
    CPU.general().floatReg(i).write(Double.doubleToRawLongBits(v));
  }
  private static long f(int i) throws Throwable { return CPU.general().floatReg(i).read(); }
  private static long pc() { return CPU.general().pcReg().read(); }

  private static int op(int opCode, int fn, int ra, int rb, int rc)
  {
    return assembleOperate(opCode, fn, ra, rb, rc);
  }
  /**
   * The three fields between rounding and ra are always 0 here.
   */
  private static int fop(int opCode, int fn, int rounding, int ra, int rb, int rc)
  {
    return assembleFOperate(opCode, fn, rounding, 0, 0, 0, ra, rb, rc);
  }

  /** Exception n was dispatched, saving prevPC: the faulting instruction, or the next after a trap. */
  private static void taken(int n, long prevPC)
  {
    // The trapping word is the last step, so the handler has not run yet and PC still holds its
    // vector target.
    assertEquals(HANDLER + 4 * n, pc());
    assertEquals(prevPC, CPU.special().prevPCReg().read());
  }

  @Test
  void integer() throws Throwable
  {
    r(1, 0x7FFFFFFFL); r(2, 3); r(3, 0x0102030405060708L); r(4, 0x02030201020302FFL);
    // ADDL gives 0x7FFFFFFF + 3 = 0x80000002, a negative longword. S8SUBQ gives 8 * 3 - r1. CMPULT
    // compares r31's 0 with the literal 200, which is true. CMPLE finds 0x7FFFFFFF <= 3 false.
    run(op(OpCode.INTA, IntA.ADDL, 1, 2, 5), op(OpCode.INTA, IntA.ADDQ, 1, 2, 6),
        op(OpCode.INTA, IntA.S8SUBQ, 2, 1, 7),
        assembleLiteralOperate(OpCode.INTA, IntA.CMPULT, 31, 200, 8),
        op(OpCode.INTA, IntA.CMPBGE, 3, 4, 9), op(OpCode.INTA, IntA.CMPLE, 1, 2, 10));
    assertEquals(-0x7FFFFFFEL, r(5));           // longword result sign-extended
    assertEquals(0x80000002L, r(6));
    assertEquals(24 - 0x7FFFFFFFL, r(7));
    assertEquals(1, r(8));
    // Byte 0 compares 0x08 with 0xFF, which is false when unsigned; bytes 1 to 5 hold and bytes 6
    // and 7 fail, so bits 1 to 5 give 0x3E.
    assertEquals(0x3E, r(9));                   // bytes compare unsigned
    assertEquals(0, r(10));
  }

  @Test
  void logicalAndByte() throws Throwable
  {
    r(1, 0x0123456789ABCDEFL); r(2, 0xFF00FF00FF00FF00L); r(3, 3); r(13, 6);
    run(op(OpCode.INTL, IntL.BIC, 1, 2, 4), op(OpCode.INTL, IntL.EQV, 1, 2, 5),
        op(OpCode.INTS, IntS.ZAPNOT, 1, 3, 6), op(OpCode.INTS, IntS.EXTWL, 1, 3, 7),
        op(OpCode.INTS, IntS.INSBL, 1, 3, 8), op(OpCode.INTS, IntS.MSKLL, 1, 3, 9),
        op(OpCode.INTS, IntS.EXTQH, 1, 3, 10), op(OpCode.INTS, IntS.INSLH, 1, 13, 11),
        op(OpCode.INTS, IntS.MSKWH, 1, 31, 12));
    // BIC keeps r1's bytes where r2 has 0x00. ZAPNOT with mask 3 keeps bytes 0 and 1. EXTWL takes
    // the word at byte 3, 0x6789. INSBL moves byte 0xEF up to byte 3.
    assertEquals(0x0023006700AB00EFL, r(4));
    assertEquals(~(0x0123456789ABCDEFL ^ 0xFF00FF00FF00FF00L), r(5));
    assertEquals(0xCDEFL, r(6));
    assertEquals(0x6789L, r(7));
    assertEquals(0xEF000000L, r(8));
    // MSKLL clears bytes 3 to 6. EXTQH shifts left by 64 - 24 bits. INSLH at byte 6 sends the
    // longword's bytes 2 and 3, 0xAB and 0x89, into the high quadword.
    assertEquals(0x0100000000ABCDEFL, r(9));
    assertEquals(0xABCDEF0000000000L, r(10));
    assertEquals(0x89ABL, r(11));
    assertEquals(0x0123456789ABCDEFL, r(12));  // at byte 0 nothing spills into the high quadword
  }

  @Test
  void shifts() throws Throwable
  {
    r(1, 0x8000000000000010L); r(2, 68);
    run(op(OpCode.INTS, IntS.SLL, 1, 2, 3), op(OpCode.INTS, IntS.SRL, 1, 2, 4),
        op(OpCode.INTS, IntS.SRA, 1, 2, 5));
    assertEquals(0x100L, r(3));                 // the count is taken modulo 64
    // The count is 68 mod 64 = 4. SRL fills with zeros, and SRA copies the set sign bit into the
    // top four bits.
    assertEquals(0x0800000000000001L, r(4));
    assertEquals(0xF800000000000001L, r(5));
  }

  @Test
  void multiplyDivide() throws Throwable
  {
    r(1, -7); r(2, 2); r(3, 0x100000000L); r(9, 0x80000000L);
    run(op(OpCode.INTM, IntM.MULL, 1, 2, 4), op(OpCode.INTM, IntM.UMULH, 1, 3, 5),
        op(OpCode.INTM, IntM.DIVQ, 1, 2, 6), op(OpCode.INTM, IntM.MODQ, 1, 2, 7),
        op(OpCode.INTM, IntM.DIVLU, 1, 2, 8), op(OpCode.INTM, IntM.MULQV, 3, 9, 9));
    // UMULH takes the high quadword of the unsigned 0xFFFFFFFFFFFFFFF9 * 2^32, which is
    // 0xFFFFFFFF. DIVQ truncates -3.5 to -3, and MODQ takes the dividend's sign. DIVLU divides the
    // low longword 0xFFFFFFF9 by 2.
    assertEquals(-14, r(4));
    assertEquals(0xFFFFFFFFL, r(5));
    assertEquals(-3, r(6));
    assertEquals(-1, r(7));
    assertEquals(0x7FFFFFFCL, r(8));            // unsigned longword quotient, not sign-extended
    assertEquals(Long.MIN_VALUE, r(9));         // 2^63 overflows: written, then the trap
    // MULQV is the sixth word, at CODE + 20, so the trap saves CODE + 24.
    taken(AlphaException.ARITH, CODE + 24);
  }

  @Test
  void overflowTrap() throws Throwable
  {
    r(1, Long.MIN_VALUE);
    run(op(OpCode.INTA, IntA.SUBQV, 31, 1, 4));        // 0 - MIN overflows
    taken(AlphaException.ARITH, CODE + 4);
    assertEquals(Long.MIN_VALUE, r(4));
    // Only the integer overflow flag is summarised, and the mask has bit 4, matching the
    // destination r4.
    assertEquals(TrapFlags.IOV << 1, CPU.special().arithSummaryReg().read());
    assertEquals(1L << 4, CPU.special().maskReg().read());
    assertEquals(1, CPU.special().nestReg().read());

    // 0x10000 * 0x8000 = 0x80000000, written as the sign-extended longword Integer.MIN_VALUE
    // before the trap. The second run restarts at CODE, so prevPC is CODE + 4 again.
    r(2, 0x10000); r(3, 0x8000);
    run(op(OpCode.INTM, IntM.MULLV, 2, 3, 5));   // 2^31 does not fit a longword
    taken(AlphaException.ARITH, CODE + 4);
    assertEquals(Integer.MIN_VALUE, r(5));
  }

  @Test
  void divisionByZero() throws Throwable
  {
    r(1, 5); r(2, 0x100000000L);
    run(op(OpCode.INTM, IntM.DIVL, 1, 2, 3));          // the low longword of the divisor is 0
    taken(AlphaException.ARITH, CODE + 4);
    assertEquals(TrapFlags.DZE << 1, CPU.special().arithSummaryReg().read());
  }

  @Test
  void floatAndConversions() throws Throwable
  {
    f(1, 1.0); f(2, 10.0); f(3, -2.5); r(4, 7);
    // Rounding field 3 takes its mode from this FPCR; field 1 chops, as f5, f7 and f14 show.
    CPU.general().fpcr().write(0L);             // dynamic rounding: normal
    // DIVT computes 1/10 chopped and then nearest, and CVTTQ turns -2.5 into -2 both ways. CMPTLT
    // finds 1 < 10. ADDS rounds 10 + f5 to single. CPYSN puts f1's flipped sign on 10. ITOFT moves
    // r4's bits and CVTQT makes 7.0. SQRTT chops sqrt 10. CMPGLE finds 10 <= 1 false.
    run(fop(OpCode.FLTI, FloatI.DIVT, 1, 1, 2, 5), fop(OpCode.FLTI, FloatI.DIVT, 3, 1, 2, 6),
        fop(OpCode.FLTI, FloatI.CVTTQ, 1, 31, 3, 7), fop(OpCode.FLTI, FloatI.CVTTQ, 3, 31, 3, 8),
        fop(OpCode.FLTI, FloatI.CMPTLT, 0, 1, 2, 9), fop(OpCode.FLTI, FloatI.ADDS, 3, 2, 5, 10),
        fop(OpCode.FLTL, FloatL.CPYSN, 0, 1, 2, 11),
        assembleFOperate(OpCode.ITFP, ITFP.ITOFT, 0, 0, 0, 0, 4, 31, 12),
        fop(OpCode.FLTI, FloatI.CVTQT, 0, 31, 12, 13), fop(OpCode.ITFP, ITFP.SQRTT, 1, 31, 2, 14),
        fop(OpCode.FLTV, FloatV.CMPGLE, 0, 2, 1, 15));
    assertEquals(0x3FB9999999999999L, f(5));    // chopped
    assertEquals(0x3FB999999999999AL, f(6));    // nearest
    assertEquals(-2, f(7));
    assertEquals(-2, f(8));                     // half to even
    // A true compare writes 2.0, whose bits are 0x4000000000000000.
    assertEquals(0x4000000000000000L, f(9));
    assertEquals(Double.doubleToRawLongBits((float) (10.0 + 0.1)), f(10));
    assertEquals(Double.doubleToRawLongBits(-10.0), f(11));
    assertEquals(Double.doubleToRawLongBits(7.0), f(13));
    assertEquals(Double.doubleToRawLongBits(Math.sqrt(10.0)) - 1, f(14));  // chopped
    assertEquals(0L, f(15));
    // After the eleven instructions only the inexact flag, shifted left 52, and bit 63 are set.
    assertEquals(TrapFlags.INE << 52 | 1L << 63, CPU.general().fpcr().read());
    assertEquals(CODE + 44, pc());              // inexact results do not trap without /I

    // DIVT computes 10 / 0 and writes +infinity to f5 before the arithmetic trap.
    f(1, 0.0);
    run(fop(OpCode.FLTI, FloatI.DIVT, 0, 2, 1, 5));
    taken(AlphaException.ARITH, CODE + 4);
    assertEquals(Double.doubleToRawLongBits(Double.POSITIVE_INFINITY), f(5));
  }

  @Test
  void memorySizes() throws Throwable
  {
    r(1, 0x80000000FEDCBA98L); r(2, DATA);
    f(3, 1.5);
    // STQ puts r1 at DATA + 8. LDL sign-extends its low longword. LDBU reads byte 9, 0xBA. LDWU
    // reads bytes 14 and 15, 0x00 and 0x80. STB puts 0x98 at DATA + 16, and STW puts 0xBA98 at
    // DATA + 18.
    run(assembleMemory(OpCode.STQ, 1, 2, 8), assembleMemory(OpCode.LDL, 4, 2, 8),
        assembleMemory(OpCode.LDBU, 5, 2, 9), assembleMemory(OpCode.LDWU, 6, 2, 14),
        assembleMemory(OpCode.STB, 1, 2, 16), assembleMemory(OpCode.STW, 1, 2, 18),
        assembleMemory(OpCode.LDQ_U, 7, 2, 13), assembleMemory(OpCode.STS, 3, 2, 24),
        assembleMemory(OpCode.LDS, 8, 2, 24), assembleMemory(OpCode.LDAH, 9, 2, -1),
        assembleMemory(OpCode.STQ_U, 2, 2, 39));
    assertEquals(0xFFFFFFFFFEDCBA98L, r(4));
    assertEquals(0xBAL, r(5));
    assertEquals(0x8000L, r(6));
    assertEquals(0xBA980098L, Physical.readQuad(DATA + 16));
    // LDQ_U clears the low three address bits and reads DATA + 8 for DATA + 13; STQ_U likewise
    // stores at DATA + 32 for DATA + 39.
    assertEquals(0x80000000FEDCBA98L, r(7));
    assertEquals(Float.floatToRawIntBits(1.5f), Physical.readLong(DATA + 24));
    assertEquals(Double.doubleToRawLongBits(1.5), f(8));
    // LDAH adds -1 << 16 to r2.
    assertEquals(DATA - 0x10000, r(9));
    assertEquals(DATA, Physical.readQuad(DATA + 32));

    // The unaligned fault saves the faulting word's own PC, CODE, and the address DATA + 2.
    run(assembleMemory(OpCode.LDL, 4, 2, 2));
    taken(AlphaException.UNALIGN, CODE);
    assertEquals(DATA + 2, CPU.special().virtualAddrReg().read());
    // Base r31 gives address 0, in page 0, which has no DTB entry; in PAL mode this is
    // DTB_MISS_PAL.
    run(assembleMemory(OpCode.STQ, 4, 31, 0));
    taken(AlphaException.DTB_MISS_PAL, CODE);
  }

  @Test
  void branchesAndJumps() throws Throwable
  {
    f(1, -0.0); r(2, 5); r(3, CODE + 40);
    // BR saves CODE + 4 and skips a word. FBEQ branches because -0.0 equals zero. BLBC falls
    // through because 5 has low bit 1. BSR at CODE + 20 saves CODE + 24 and skips three words to
    // JSR, which saves CODE + 40 and jumps to r3. RET jumps to r28. That makes six steps, and the
    // zero words never run.
    steps(6, assembleBranch(OpCode.BR, 26, 1), 0,
        assembleBranch(OpCode.FBEQ, 1, 1), 0,
        assembleBranch(OpCode.BLBC, 2, 1), assembleBranch(OpCode.BSR, 27, 3), 0, 0, 0,
        assembleJump(OpCode.JUMP, Jump.JSR, 28, 3), assembleJump(OpCode.JUMP, Jump.RET, 31, 28));
    assertEquals(CODE + 4, r(26));
    assertEquals(CODE + 24, r(27));
    assertEquals(CODE + 40, r(28));
    assertEquals(CODE + 40, pc());
    assertEquals(1, CPU.special().nestReg().read());   // bsr and jsr up, ret down
  }

  @Test
  void conditionalMoves() throws Throwable
  {
    r(1, -1); r(2, 9); r(3, 4); r(4, 4); f(5, 2.0); f(6, 3.0); f(7, 6.0);
    // CMOVLT moves because -1 < 0, while CMOVGT leaves r4 at 4. FCMOVNE moves f6 because f5 is
    // 2.0, not zero.
    run(op(OpCode.INTL, IntL.CMOVLT, 1, 2, 3), op(OpCode.INTL, IntL.CMOVGT, 1, 2, 4),
        fop(OpCode.FLTL, FloatL.FCMOVNE, 0, 5, 6, 7));
    assertEquals(9, r(3));
    assertEquals(4, r(4));
    assertEquals(Double.doubleToRawLongBits(3.0), f(7));
  }

  @Test
  void callPalAndHwRei() throws Throwable
  {
    CPU.special().nestReg().write(2);
    // CALL_PAL 0x83 dispatches to vector CALL_PAL_USER + 3 and saves the next PC.
    run(assembleInstruction(OpCode.CALL_PAL, 0x83));
    taken(AlphaException.CALL_PAL_USER + 3, CODE + 4);
    // prevPAL 0 makes HW_REI leave PAL mode as it returns to CODE + 4.
    CPU.special().prevPALReg().write(0);
    Physical.writeLong(pc(), assembleInstruction(OpCode.HW_REI, 0));
    perform.invoke(sim);
    assertEquals(CODE + 4, pc());
    assertEquals(0, CPU.getPAL());
    assertEquals(2, CPU.special().nestReg().read());

    // With PAL mode set again, CALL_PAL 0x40 is an illegal opcode and saves the call's own PC.
    CPU.special().palReg().write(1);
    run(assembleInstruction(OpCode.CALL_PAL, 0x40));
    taken(AlphaException.OPCDEC, CODE);
  }

  @Test
  void processorRegisters() throws Throwable
  {
    r(1, 0x1234);
    // HW_MTPR and HW_MFPR address processor register 0x105, which tempReg(5) reads; HW_ST and
    // HW_LD use displacement DATA with base r31.
    run(assembleMemory(OpCode.HW_MTPR, 1, 31, 0x105), assembleMemory(OpCode.HW_MFPR, 2, 31, 0x105),
        assembleMemory(OpCode.HW_ST, 1, 31, (int) DATA), assembleMemory(OpCode.HW_LD, 3, 31, (int) DATA));
    assertEquals(0x1234, CPU.special().tempReg(5).read());
    assertEquals(0x1234, r(2));
    assertEquals(0x1234, r(3));
    // An unknown processor register number raises a machine check at the faulting word.
    run(assembleMemory(OpCode.HW_MFPR, 2, 31, 0x999));
    taken(AlphaException.MCHK, CODE);
  }

  @Test
  void illegalOpcode() throws Throwable
  {
    run(assembleInstruction(OpCode.OPC05, 0));
    taken(AlphaException.OPCDEC, CODE);
    r(1, 1);
    // INTA function 0x7F is illegal, and r1 keeps 1 because the result is not written.
    run(op(OpCode.INTA, 0x7F, 1, 1, 1));
    taken(AlphaException.OPCDEC, CODE);
    assertEquals(1, r(1));
  }

  // A Reverse Run/Continue request, handled as the simulator thread handles it, gives back the
  // memory word and the register the program changed and stops when nothing more can be undone.
  @Test
  void reverseRunUndoesToTheStartAndStops() throws Throwable
  {
    r(1, 21); r(2, DATA); r(3, 5);
    Physical.writeQuad(DATA + 8, 7);
    // The trace holds the undo history, so after clearing it only the two instructions below can
    // be undone.
    IfaceTable.trace().clear();
    run(assembleMemory(OpCode.STQ, 1, 2, 8), op(OpCode.INTA, IntA.ADDQ, 1, 1, 3));
    assertEquals(21, Physical.readQuad(DATA + 8));
    assertEquals(42, r(3));

    Method action = Simulator.class.getDeclaredMethod("simulatorAction");
    action.setAccessible(true);
    Field request = Simulator.class.getDeclaredField("request");
    request.setAccessible(true);
    // simulatorAction is called while the request stays REVERSE_RUN, at most ten times, so the
    // test cannot loop forever.
    request.set(sim, Simulator.REQUEST_REVERSE_RUN);
    for (int i = 0; i < 10 && (int) request.get(sim) == Simulator.REQUEST_REVERSE_RUN; i++)
      action.invoke(sim);
    assertEquals(Simulator.REQUEST_STOP, request.get(sim));
    assertEquals(7, Physical.readQuad(DATA + 8));
    assertEquals(5, r(3));
    assertEquals(CODE, pc());
    // The following tests invoke performInstruction in the stepping state.
    state.set(sim, Simulator.STATE_STEP);
  }
}
