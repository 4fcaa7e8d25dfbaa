/*
 * Function codes for byte mask, extract, insert, zap and shift instructions.
 */
package JALVOTIX;

// Function codes =  00000XXX00

public final class IntS
{
	/**
	 * Low forms end in 2 (MSK), 6 (EXT) or B (INS), and the high digit steps 0, 1, 2, 3 through
	 * the B, W, L, Q forms, e.g. EXTLL 0x26.
	 */
	public static final int MSKBL = 0x02;
	public static final int EXTBL = 0x06;
	public static final int INSBL = 0x0B;
	public static final int MSKWL = 0x12;
	public static final int EXTWL = 0x16;
	public static final int INSWL = 0x1B;
	public static final int MSKLL = 0x22;
	public static final int EXTLL = 0x26;
	public static final int INSLL = 0x2B;
	public static final int ZAP = 0x30;
	public static final int ZAPNOT = 0x31;
	public static final int MSKQL = 0x32;
	public static final int SRL = 0x34;
	public static final int EXTQL = 0x36;
	public static final int SLL = 0x39;
	public static final int INSQL = 0x3B;
	public static final int SRA = 0x3C;

	/**
	 * High forms add 0x40 to the matching low digit and end in 2, 7 or A, e.g. MSKWH 0x52.
	 */
	public static final int MSKWH = 0x52;
	public static final int INSWH = 0x57;
	public static final int EXTWH = 0x5A;

	public static final int EXTLH = 0x6A;
	public static final int MSKLH = 0x62;
	public static final int INSLH = 0x67;

	public static final int EXTQH = 0x7A;
	public static final int MSKQH = 0x72;
	public static final int INSQH = 0x77;

}  /* IntS */
