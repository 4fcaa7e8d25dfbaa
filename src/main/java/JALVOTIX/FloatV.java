package JALVOTIX;

// Format VAX, op codes with function codes 00000XXX00 (F and G global).

public final class FloatV
{
	// These require /C (software completion); /U and /S (underflow and
	// overflow traps) and /FIX nor /NM (IOV vs. QOV) do anything.

	public static final int ADDF = 0x00;
	public static final int SUBF = 0x01;
	public static final int MULF = 0x02;
	public static final int DIVF = 0x03;

	public static final int CVTDG = 0x1E;

	/**
	 * G-format ops are the F-format code plus 0x20, e.g. ADDF 0x00, ADDG 0x20.
	 */
	public static final int ADDG = 0x20;
	public static final int SUBG = 0x21;
	public static final int MULG = 0x22;
	public static final int DIVG = 0x23;

	public static final int CVTGF = 0x2C;
	public static final int CVTGD = 0x2D;
	public static final int CVTGQ = 0x2F;
	public static final int CVTQF = 0x3C;
	public static final int CVTQG = 0x3E;

	/**
	 * Comparisons sit at 0xA5 to 0xA7, beyond the 0x00 to 0x3F range of the other codes here.
	 */
	public static final int CMPGEQ = 0xA5;
	public static final int CMPGLT = 0xA6;
	public static final int CMPGLE = 0xA7;
}
