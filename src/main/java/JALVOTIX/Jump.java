/*
 * Jump variants JMP, JSR, RET and JSR_COROUTINE coded 0 through 3.
 */
package JALVOTIX;

public final class Jump
{
	public static final int JMP = 0x0;
	public static final int JSR = 0x1;
	public static final int RET = 0x2;
	public static final int JSR_COROUTINE = 0x3;

}  /* Jump */
