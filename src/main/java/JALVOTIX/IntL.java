/*
 * Function codes for logical and conditional-move instructions; each value is distinct.
 */
package JALVOTIX;

// Function codes =  00000XXX000

public final class IntL
{
	/**
	 * BIC, ORNOT and EQV each sit 0x08 above AND, BIS and XOR: 0x00/0x08, 0x20/0x28, 0x40/0x48.
	 */
	public static final int AND = 0x00;
	public static final int BIC = 0x08;
	public static final int CMOVLBS = 0x14;
	public static final int CMOVLBC = 0x16;
	public static final int BIS = 0x20;
	public static final int CMOVEQ = 0x24;
	public static final int CMOVNE = 0x26;
	public static final int ORNOT = 0x28;
	public static final int XOR = 0x40;
	public static final int CMOVLT = 0x44;
	public static final int CMOVGE = 0x46;
	public static final int EQV = 0x48;

	public static final int CMOVGT = 0x66;
	public static final int CMOVLE = 0x64;

}  /* IntL */
