/*
 * Emulates 32-bit two's-complement arithmetic on long values: operands are cut to their low 32
 * bits, the operation runs in 64-bit arithmetic where it cannot overflow, and signed results are
 * sign-extended back from bit 31. Each overflow test recomputes its result and inspects signs or
 * high bits.
 */
package ALU.INTEGER;

import ALU.Bits;

public final class Int32 {

  public static long plus(long a, long b) {
    return Bits.getSigned(Bits.getSigned(a, 0, 32) + Bits.getSigned(b, 0, 32), 0, 32);
  }

  public static boolean plusOverflow(long a, long b) {
    a = Bits.getSigned(a, 0, 32);
    b = Bits.getSigned(b, 0, 32);
    long c = Bits.getSigned(a + b, 0, 32);
    // Example: 0x7FFFFFFF plus 1 is 2^31, which wraps to -2^31, a negative result from two
    // positives, so this returns true.
    return (c < 0L && a > 0L && b > 0L) || (c >= 0L && a < 0L && b < 0L) ;
  }

  public static long minus(long a, long b) {
    return Bits.getSigned(Bits.getSigned(a, 0, 32) - Bits.getSigned(b, 0, 32), 0, 32);
  }

  public static boolean minusOverflow(long a, long b) {
    a = Bits.getSigned(a, 0, 32);
    b = Bits.getSigned(b, 0, 32);
    long c = Bits.getSigned(a - b, 0, 32);
    return (c < 0L && a >= 0L && b < 0L) || (c > 0L && a < 0L && b > 0L) ;
  }

  public static long times(long a, long b) {
    return Bits.getSigned(
        Bits.getSigned(a, 0, 32) * Bits.getSigned(b, 0, 32), 0, 32);
  }

  public static boolean timesOverflow(long a, long b) {
    a = Bits.getSigned(a, 0, 32);
    b = Bits.getSigned(b, 0, 32);
    long c = a * b;
    // The exact product always fits a long, and it fits 32 bits only if bits 31 to 63 all match
    // the expected sign: all ones for a negative product, zero otherwise. For example, 0x10000
    // times 0x10000 leaves 2 there.
    if ((a < 0 && b > 0) || (a > 0 && b < 0))
      return Bits.getSigned(c, 31, 33) != -1L;
    else
      return Bits.getSigned(c, 31, 33) != 0L;
  }

  public static long divSigned(long a, long b) {
    a = Bits.getSigned(a, 0, 32);
    b = Bits.getSigned(b, 0, 32);
    // A zero divisor yields 0, and -2^31 / -1 gives 2^31, which wraps back to -2^31.
    return b == 0 ? 0 : Bits.getSigned(a / b, 0, 32);
  }

  public static long divUnsigned(long a, long b) {
    a = Bits.getUnsigned(a, 0, 32);
    b = Bits.getUnsigned(b, 0, 32);
    return b == 0 ? 0 : a / b;
  }

  public static long modSigned(long a, long b) {
    a = Bits.getSigned(a, 0, 32);
    b = Bits.getSigned(b, 0, 32);
    return b == 0 ? 0 : a % b;
  }

  public static long modUnsigned(long a, long b) {
    a = Bits.getUnsigned(a, 0, 32);
    b = Bits.getUnsigned(b, 0, 32);
    return b == 0 ? 0 : a % b;
  }

  public static boolean divideByZero(long value) {
    return Bits.getSigned(value, 0, 32) == 0;
  }
  
}
