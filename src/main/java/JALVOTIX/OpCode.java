/*
 * Names for all 64 major opcodes 0x00 through 0x3F, each value used once and declared in ascending
 * order in runs of four or eight.
 */
package JALVOTIX;

public final class OpCode
{
	public static final int CALL_PAL = 0x00;
	public static final int CALL_XFC = 0x01;
	/**
	 * OPC02 to OPC07 carry only their numbers, so the 0x00-0x07 run has no gaps.
	 */
	public static final int OPC02 = 0x02;
	public static final int OPC03 = 0x03;
	public static final int OPC04 = 0x04;
	public static final int OPC05 = 0x05;
	public static final int OPC06 = 0x06;
	public static final int OPC07 = 0x07;

	public static final int LDA = 0x08;
	public static final int LDAH = 0x09;
	public static final int LDBU = 0x0a;
	public static final int LDQ_U = 0x0b;
	public static final int LDWU = 0x0c;
	public static final int STW = 0x0d;
	public static final int STB = 0x0e;
	public static final int STQ_U = 0x0f;

	public static final int INTA = 0x10;
	public static final int INTL = 0x11;
	public static final int INTS = 0x12;
	public static final int INTM = 0x13;

	public static final int ITFP = 0x14;
	public static final int FLTV = 0x15;
	public static final int FLTI = 0x16;
	public static final int FLTL = 0x17;

	/**
	 * The HW_ codes 0x19, 0x1B, 0x1D, 0x1E and 0x1F sit between MISC, JUMP and FPTI rather than in
	 * one run.
	 */
	public static final int MISC = 0x18;
	public static final int HW_MFPR = 0x19;
	public static final int JUMP = 0x1A;
	public static final int HW_LD = 0x1B;

	public static final int FPTI = 0x1C;
	public static final int HW_MTPR = 0x1D;
	public static final int HW_REI = 0x1E;
	public static final int HW_ST = 0x1F;

	/**
	 * Stores follow in the same F, G, S, T order, so each store code is its load plus 4: LDF 0x20
	 * and STF 0x24, and likewise LDL 0x28 and STL 0x2C.
	 */
	public static final int LDF = 0x20;
	public static final int LDG = 0x21;
	public static final int LDS = 0x22;
	public static final int LDT = 0x23;

	public static final int STF = 0x24;
	public static final int STG = 0x25;
	public static final int STS = 0x26;
	public static final int STT = 0x27;

	public static final int LDL = 0x28;
	public static final int LDQ = 0x29;
	public static final int LDL_L = 0x2A;
	public static final int LDQ_L = 0x2B;

	public static final int STL = 0x2C;
	public static final int STQ = 0x2D;
	public static final int STL_C = 0x2E;
	public static final int STQ_C = 0x2F;

	public static final int BR = 0x30;
	/**
	 * Each branch in 0x31-0x33 and 0x38-0x3B has its opposite 4 above, e.g. FBEQ 0x31/FBNE 0x35
	 * and BLT 0x3a/BGE 0x3e.
	 */
	public static final int FBEQ = 0x31;
	public static final int FBLT = 0x32;
	public static final int FBLE = 0x33;

	public static final int BSR = 0x34;
	public static final int FBNE = 0x35;
	public static final int FBGE = 0x36;
	public static final int FBGT = 0x37;

	public static final int BLBC = 0x38;
	public static final int BEQ = 0x39;
	public static final int BLT = 0x3a;
	public static final int BLE = 0x3b;

	public static final int BLBS = 0x3c;
	public static final int BNE = 0x3d;
	public static final int BGE = 0x3e;
	public static final int BGT = 0x3f;
}
