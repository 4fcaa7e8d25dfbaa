package JALVOTIX;

// Format IEEE, op codes with function codes 000000000XXX (Dec and IEEE)
//                                            or 00000000XXXX (vax).

public final class FloatI
{
	// all require /Si (trapping modes and inexact vs. dynamic rounding
	// modes off)

	public static final int ADDS = 0x00;
	public static final int SUBS = 0x01;
	public static final int MULS = 0x02;
	public static final int DIVS = 0x03;

	/**
	 * T-format ops are the S-format code plus 0x20, e.g. ADDS 0x00, ADDT 0x20.
	 */
	public static final int ADDT = 0x20;
	public static final int SUBT = 0x21;
	public static final int MULT = 0x22;
	public static final int DIVT = 0x23;
	public static final int CMPTUN = 0x24;
	public static final int CMPTEQ = 0x25;
	public static final int CMPTLT = 0x26;
	public static final int CMPTLE = 0x27;
	public static final int CVTTS = 0x2C;
	public static final int CVTTQ = 0x2F;

	public static final int CVTQS = 0x3C;
	public static final int CVTQT = 0x3E;

	/**
	 * CVTST has the same value as CVTTS, so one Java switch cannot use both as case labels.
	 */
	public static final int CVTST = 0x2C;

}  /* FloatI */
