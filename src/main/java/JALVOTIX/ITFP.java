package JALVOTIX;

public final class ITFP
{
	// These use floating point registers for both A and R.
	// (cf. FPTI, which has function codes 0xx0000xxxx).
	// (no SW completion or trapping or rounding modes required)

	// (these use A register fields for (extended?) op codes)

	public static final int ITOFS = 0x4;
	/**
	 * ITOFF is ITOFS plus 0x10.
	 */
	public static final int ITOFF = 0x14;

	// these require /V software completion

	public static final int SQRTF = 0xA;
	/**
	 * SQRTS is SQRTF plus 1, and SQRTT is SQRTG plus 1.
	 */
	public static final int SQRTS = 0xB;
	public static final int ITOFT = 0x24;
	// vax
	public static final int SQRTG = 0x2A;
	// ieee 
	public static final int SQRTT = 0x2B;

}  /* ITFP */
