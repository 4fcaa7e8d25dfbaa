/*
 * Function codes for multiply, divide and modulus instructions.
 */
package JALVOTIX;

// Function codes =  00000XX0000

public final class IntM
{
	public static final int MULL = 0x00;

	// These require /V on Alpha

	public static final int MULQ = 0x20;
	public static final int UMULH = 0x30;
	public static final int MULLV = 0x40;
	public static final int MULQV = 0x60;

	/**
	 * Within 0x70-0x77, bit 0x01 marks the U forms, 0x02 the Q forms and 0x04 the MOD forms, so
	 * MODQU = 0x70|4|2|1 = 0x77.
	 */
	public static final int DIVL = 0x70;
	public static final int DIVLU = 0x71;
	public static final int DIVQ = 0x72;
	public static final int DIVQU = 0x73;
	public static final int MODL = 0x74;
	public static final int MODLU = 0x75;
	public static final int MODQ = 0x76;
	public static final int MODQU = 0x77;


}  /* IntM */
