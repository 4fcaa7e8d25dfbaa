package FORMAT;

/**
 * Text forms of values for the displays. Numbers print without a prefix; hex(v, n) and left(s, n)
 * give fixed columns.
 */
public final class Format
{
  // rounding qualifiers by the 2-bit field: normal (what the assembler writes), chopped, minus
  // infinity, dynamic (plus infinity in the FPCR)
  private static final String[] ROUNDING = { "", "c", "m", "d" };

  /**
   * Hex digits without leading zeros; a negative value prints as 16 digits.
   */
  public static String hex(long value)
  {
    return Long.toHexString(value);
  }

  /**
   * Padded with zeros to the given number of digits. A value that needs more digits keeps them
   * all, so hex(0x12345, 4) gives "12345".
   */
  public static String hex(long value, int digits)
  {
    String text= hex(value);
    while (text.length() < digits)
      text= "0" + text;
    return text;
  }

  public static String oct(long value)
  {
    return Long.toOctalString(value);
  }

  public static String dec(long value)
  {
    return Long.toString(value);
  }

  public static String bin(long value)
  {
    return Long.toBinaryString(value);
  }

  /**
   * One character for each of the low size bytes, the lowest byte first; a byte outside the
   * printable ASCII range shows as '.'.
   */
  public static String chr(long value, int size)
  {
    StringBuilder sb= new StringBuilder();
    for (int i= 0; i < size; i++) {
      int c= (int) (value >>> (8*i)) & 0xFF;
      sb.append(c >= ' ' && c < 127 ? (char) c : '.');
    }
    return sb.toString();
  }

  /**
   * All eight bytes, the lowest first; a byte outside the printable ASCII range shows as a
   * backslash and three octal digits, e.g. a newline gives "\012".
   */
  public static String fullChr(long value)
  {
    StringBuilder sb= new StringBuilder();
    for (int i= 0; i < 8; i++) {
      int c= (int) (value >>> (8*i)) & 0xFF;
      if (c >= ' ' && c < 127)
        sb.append((char) c);
      else
        sb.append("\\" + (c/64) + (c/8%8) + (c%8));
    }
    return sb.toString();
  }

  /**
   * The name when the flag bits are set and blanks when they are clear, in a column of width
   * characters either way.
   */
  public static String flag(String name, long value, int width)
  {
    return left(value != 0 ? name : "", width);
  }

  /**
   * Blank-padded or cut to exactly width characters, so that the columns after it stay in place;
   * a width below 0 gives "".
   */
  public static String left(String text, int width)
  {
    if (text.length() >= width)
      return text.substring(0, Math.max(width, 0));
    StringBuilder sb= new StringBuilder(text);
    while (sb.length() < width)
      sb.append(' ');
    return sb.toString();
  }

  /**
   * The qualifier for the rounding field 0..3 of a float instruction or of the FPCR.
   */
  public static String roundingText(int rounding)
  {
    return ROUNDING[rounding];
  }

  /**
   * IEEE T (double) format, all 64 bits.
   */
  public static String tFloat(long value)
  {
    return Double.toString(Double.longBitsToDouble(value));
  }

  /**
   * IEEE S (single) format as it lies in memory, the low 32 bits.
   */
  public static String sFloat(long value)
  {
    return Float.toString(Float.intBitsToFloat((int) value));
  }

  /**
   * IEEE S value as a register holds it, widened to the 64-bit T layout.
   */
  public static String longFloat(long value)
  {
    return Float.toString((float) Double.longBitsToDouble(value));
  }

  /**
   * The value of a typed hex digit, 0 to 15.
   */
  public static byte byteToDigit(byte key)
  {
    if (key >= '0' && key <= '9') return (byte) (key - '0');
    if (key >= 'a' && key <= 'f') return (byte) (key - 'a' + 10);
    if (key >= 'A' && key <= 'F') return (byte) (key - 'A' + 10);
    throw new IllegalArgumentException("Not a hex digit: " + (char) key);
  }
}
