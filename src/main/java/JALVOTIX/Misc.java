/*
 * MISC function codes; each is a multiple of 0x1000, nonzero only in its top hex digit.
 */
package JALVOTIX;

public final class Misc
{
	public static final int TRAPB = 0x0000;
	public static final int MB = 0x4000;
	public static final int FETCH = 0x8000;
	public static final int FETCH_M = 0xA000;
	public static final int RPCC = 0xC000;
	public static final int RC = 0xE000;
	public static final int RS = 0xF000;

}  /* Misc */
