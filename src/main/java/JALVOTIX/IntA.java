/*
 * Function codes for integer arithmetic and compare instructions, one int per mnemonic with no two
 * alike.
 */
package JALVOTIX;

// Function codes =  000XXXX0000

public final class IntA
{
	/**
	 * Bit 0x20 turns a longword code into its quadword twin, e.g. SUBL 0x09 becomes SUBQ 0x29.
	 */
	public static final int ADDL = 0x00;
	public static final int S4ADDL = 0x02;
	public static final int SUBL = 0x09;
	public static final int S4SUBL = 0x0B;
	public static final int CMPBGE = 0x0F;
	public static final int S8ADDL = 0x12;  
	public static final int S8SUBL = 0x1B;
	public static final int CMPULT = 0x1D;
	public static final int ADDQ = 0x20;
	public static final int S4ADDQ = 0x22;
	public static final int SUBQ = 0x29;
	public static final int S4SUBQ = 0x2B;
	public static final int CMPEQ = 0x2D;
	public static final int S8ADDQ = 0x32;  
	public static final int S8SUBQ = 0x3B;
	public static final int CMPULE = 0x3D;

	// The next ones require /V for Alpha

	public static final int ADDLV = 0x40;
	/**
	 * SUBLV 0x49 is SUBL 0x09 with bit 0x40 set, as ADDQV 0x60 is ADDQ 0x20 plus 0x40.
	 */
	public static final int SUBLV = 0x49;
	public static final int CMPLT = 0x4D;
	public static final int ADDQV = 0x60;
	public static final int SUBQV = 0x69;
	public static final int CMPLE = 0x6D;

}  /* IntA */
