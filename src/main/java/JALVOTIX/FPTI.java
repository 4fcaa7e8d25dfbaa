package JALVOTIX;

// Integer ops on FP registers.  All are format FP.

public final class FPTI
{
	// These have minor opcode = 0000xxxx, FP register numbers:

	public static final int SEXTB = 0x0;
	public static final int SEXTW = 0x1;

	// These have major opcode = 0x1C.
	// They have minor opcodes of either 0011xxxx, 0100xxxx, or 0110xxxx,
	// and use F register numbers.

	public static final int CTPOP = 0x30;
	/**
	 * These take consecutive codes 0x31 through 0x3F after CTPOP; each value must stay distinct
	 * within major opcode 0x1C, since the function field alone selects the operation.
	 */
	public static final int PERR = 0x31;
	public static final int CTLZ = 0x32;
	public static final int CTTZ = 0x33;
	public static final int UNPKBW = 0x34;
	public static final int UNPKBL = 0x35;
	public static final int PKWB = 0x36;
	public static final int PKLB = 0x37;
	public static final int MINSB8 = 0x38;
	public static final int MINSW4 = 0x39;
	public static final int MINUB8 = 0x3A;
	public static final int MINUW4 = 0x3B;
	public static final int MAXUB8 = 0x3C;
	public static final int MAXUW4 = 0x3D;
	public static final int MAXSB8 = 0x3E;
	public static final int MAXSW4 = 0x3F;

	// These have major opcode = 0x1C and minor opcode 01110000xxx.
	// They use I register numbers.

	public static final int FTOIT = 0x70;
	/**
	 * FTOIS differs from FTOIT only in bit 3: 0x78 versus 0x70.
	 */
	public static final int FTOIS = 0x78;

}  /* FPTI */
