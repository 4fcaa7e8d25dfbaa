package ALU;

/**
 * Bit fields of a 64-bit value, given by the start bit (0 is the least significant) and the
 * length (1 to 64). For example, getUnsigned(0xABCD, 4, 8) is 0xBC and getSigned(0xF0, 4, 4) is -1.
 */
public final class Bits {

  public static long getUnsigned(long value, int start, int length) {
    return (value << (64 - start - length)) >>> (64 - length);
  }

  public static long getSigned(long value, int start, int length) {
    return (value << (64 - start - length)) >> (64 - length);
  }

  public static long getUnsigned(long value, int length) {
    return getUnsigned(value, 0, length);
  }

  public static long getSigned(long value, int length) {
    return getSigned(value, 0, length);
  }

  /**
   * Only the low length bits of field are used; the bits of value outside the field are kept.
   */
  public static long setField(long value, int start, int length, long field) {
    long mask = (-1L >>> (64 - length)) << start;
    return (value & ~mask) | ((field << start) & mask);
  }
}
