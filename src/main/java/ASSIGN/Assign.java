package ASSIGN;

import ALU.Bits;

import FORMAT.Format;

/**
 * Wires and Ports.  It is possible to read the current setting or
 * write a new setting.  Subbyte and subword access is provided.
 * Subclasses may redefine how the assigned value is stored.
 */
public class Assign
{
  /**
   * The mask marks the bits write() may change. The size is in bytes, so hexValue shows 2*size hex
   * digits.
   */
  protected long value;
  protected long mask;
  protected int size;

  public Assign(long value, long mask, int size)
  {
    this.value= value;
    this.mask= mask;
    this.size= size;
  }

  /**
   * Subclasses override this so the copy keeps their type.
   */
  public Assign copy()
  {
    return new Assign(value, mask, size);
  }

  public String hexValue()
  {
    return Format.hex(value, 2*size);
  }

  public String charValue()
  {
    return Format.chr(value, size);
  }

  //
  // Access Current Value
  //

  public int size()
  {
    return size;
  }

  public long read()
  {
    return value;
  }

  /**
   * The byte at the given byte index, sign-extended; readWord does the same for 16 bits starting
   * at 8*index.
   */
  public byte readByte(int index)
  {
    return (byte) Bits.getSigned(value, 8*index, 8);
  }

  public short readWord(int index)
  {
    return (short) Bits.getSigned(value, 8*index, 16);
  }

  //
  // Assign Value
  //

  public void write(long value)
  {
    writeStorage(value);
  }

  //
  // Access Part of Assignment
  //

  public final void writeLong(int index, int longValue)
  {
    // The index counts 32-bit units, so index 1 replaces bits 63:32.
    writeStorage(Bits.setField(value, 32*index, 32, longValue));
  }

  public final void writeWord(int index, short shortValue)
  {
    writeStorage(Bits.setField(value, 8*index, 16, shortValue));
  }

  public final void writeByte(int index, byte byteValue)
  {
    writeStorage(Bits.setField(value, 8*index, 8, byteValue));
  }

  public final void writeNibble(int index, byte nibbleValue)
  {
    writeStorage(Bits.setField(value, 4*index, 4, nibbleValue));
  }

  //
  // Set/Clear bits in Assigned Value (ignores the mask)
  //

  public final void set(long v)
  {
    // Goes straight to writeForce, so the mask does not limit these bits.
    writeForce(value | v);
  }

  public final void clear(long v)
  {
    writeForce(value & ~v);
  }

  //
  // Mask Value and Call the Implementation Defined Wiring Access
  //

  public final void writeStorage(long v)
  {
    // Bits outside the mask keep their old value. For example, value 0xFF, mask 0x0F and v 0x30
    // give 0xF0.
    writeForce((value & ~mask) | (v & mask));
  }

  //
  // Implementation Defined Wiring Access (May be Redefined by Subclass)
  //

  public void writeForce(long v)
  {
    // Every write path ends here, so a subclass overriding this sees all changes.
    value= v;
  }
}
