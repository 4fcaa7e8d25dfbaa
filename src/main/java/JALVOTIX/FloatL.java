package JALVOTIX;

// Format IEEE, op codes with function codes 00000000010XXXXX (Dec and IEEE)
//                                            or 00000000010XXXX (vax).

public final class FloatL
{
	// no trapping modes or rounding modes

	// vax cvtst requires trapping modes

	public static final int CVTLQ = 0x010;

	/**
	 * The copy-sign ops take consecutive codes 0x020 to 0x022.
	 */
	public static final int CPYS = 0x020;
	public static final int CPYSN = 0x021;
	public static final int CPYSE = 0x022;

	public static final int MT_FPCR = 0x024;
	public static final int MF_FPCR = 0x025;
	/**
	 * The six FCMOV conditions fill 0x02A through 0x02F with no gaps.
	 */
	public static final int FCMOVEQ = 0x02A;
	public static final int FCMOVNE = 0x02B;
	public static final int FCMOVLT = 0x02C;
	public static final int FCMOVGE = 0x02D;
	public static final int FCMOVLE = 0x02E;
	public static final int FCMOVGT = 0x02F;

	/**
	 * CVTQL is CVTLQ (0x010) plus 0x020.
	 */
	public static final int CVTQL = 0x030;

}  /* FloatL */
