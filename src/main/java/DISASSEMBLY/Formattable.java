package DISASSEMBLY;

/**
 * Formattable objects can be created to print in different
 * formats.  They can also be assigned a color.
 **/
public interface Formattable
{
  /**
   * The indices passed here are not checked by this interface.
   */
  public void setColorIndex(int colorIndx);
  public void setStyle(int formatIndx);
  public void setSize(int size);
}
