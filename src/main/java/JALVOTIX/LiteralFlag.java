/*
 * Two flag values: REGFORMAT is 0 and LITFORMAT is 1.
 */
package JALVOTIX;

public final class LiteralFlag
{
	public static final int REGFORMAT = 0x0;
	public static final int LITFORMAT = 0x1;

}  /* LiteralFlag */
