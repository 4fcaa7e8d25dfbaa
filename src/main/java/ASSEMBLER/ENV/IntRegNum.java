/*
 * Wraps an integer register number, such as 30 for sp, and prints it through Name's
 * integer-register naming.
 */
package ASSEMBLER.ENV;

import FORMAT.Name;

// Integer register number
public class IntRegNum
{
  private int regNum;
  
  // Accessor
  public int regNum(){ return regNum;}
  
  // Constructor
  public IntRegNum(int regNum)
  {
    this.regNum = regNum;
  }
  
  // Text
  @Override
  public String toString()
  {
    return Name.text(Name.NAME_INTEGERREG, regNum);
  }
}
