/*
 * Machine-check exception with the fixed MCHK offset and no extra state.
 */
package EXECUTION.ALPHAEXCEPTION;

public final class MachineCheck extends AlphaException
{
public MachineCheck() { super(MCHK); }
}
