/*
 * Implements 64-bit integer, bitwise, shift, compare and lane operations on longs, where plain
 * long arithmetic wraps modulo 2^64. Unsigned results come from bigUnsigned, which masks a
 * BigInteger copy to 64 bits, or from compareUnsigned, which flips the sign bit. Lane methods
 * split each operand into 8-bit or 16-bit fields with Bits, combine each pair and write the result
 * into a zeroed long.
 */
package ALU.INTEGER;

import ALU.Bits;

import java.math.BigInteger;

public final class Int64 {

  public static long plus(long a, long b) {
    return a + b;
  }

  public static boolean plusOverflow(long a, long b) {
    long c = a + b;
    // Overflow happens only when both operands share a sign and the wrapped sum does not, so
    // Long.MAX_VALUE + 1 becomes Long.MIN_VALUE and returns true.
    return (c < 0L && a > 0L && b > 0L) || (c >= 0L && a < 0L && b < 0L) ;
  }

  public static long minus(long a, long b) {
    return a - b;
  }

  public static boolean minusOverflow(long a, long b) {
    long c = a - b;
    return (c < 0L && a >= 0L && b < 0L) || (c > 0L && a < 0L && b > 0L) ;
  }

  public static long times(long a, long b) {
    return a * b;
  }

  public static boolean timesOverflow(long a, long b) {
    // bitLength excludes the sign bit, so an exact product fits a long when it needs at most 63
    // bits. Long.MIN_VALUE times 1 needs 63 bits, while 2^32 times 2^32 needs 65.
    return BigInteger.valueOf(a).multiply(BigInteger.valueOf(b))
        .bitLength() > 63;
  }

  private static final BigInteger bigInt0 = BigInteger.valueOf(0);

  private static final BigInteger bigInt1 = BigInteger.valueOf(1);

  private static final BigInteger longMask = bigInt0.setBit(64).
      subtract(bigInt1);

  private static BigInteger bigUnsigned(long value) {
    // Reinterprets the bits as unsigned, so -1 becomes 2^64 - 1.
    return BigInteger.valueOf(value).and(longMask);
  }

  public static long timesHigh(long a, long b) {
    // Returns the upper half of the 128-bit unsigned product. For example, -1 times -1 is 2^128 -
    // 2^65 + 1, whose high 64 bits are 2^64 - 2, returned as -2.
    return bigUnsigned(a).multiply(bigUnsigned(b))
                  .shiftRight(64).longValue();
  }

  public static long divSigned(long a, long b) {
    // A zero divisor yields 0, and Java returns Long.MIN_VALUE for Long.MIN_VALUE / -1 rather than
    // throwing.
    return b == 0 ? 0 : a / b;
  }   

  public static long divUnsigned(long a, long b) {
    // The unsigned quotient is below 2^64, so longValue keeps all its bits: -1 divided by 2 gives
    // 2^63 - 1.
    return b == 0 ? 0 : bigUnsigned(a).divide(bigUnsigned(b)).longValue();
  }

  public static long modSigned(long a, long b) {
    return b == 0 ? 0 : a % b;
  }

  public static long modUnsigned(long a, long b) {
    return b == 0 ? 0 : bigUnsigned(a).mod(bigUnsigned(b)).longValue();
  }

  public static boolean divideByZero(long value) {
    return value == 0;
  }

  public static long and(long a, long b) {
    return a & b;
  }

  public static long or(long a, long b) {
    return a | b;
  }

  public static long exclOr(long a, long b) {
    return a ^ b;
  }

  public static long andNot(long a, long b) {
    return a & (~b);
  }

  public static long orNot(long a, long b) {
    return a | (~b);
  }

  public static long equiv(long a, long b) {
    return a ^ (~b);
  }

  public static long shiftLeft(long source, long count) {
    // Java uses only the low 6 bits of a long shift count, so a count of 65 shifts by 1.
    return source << (int) count;
  }

  public static long shiftRightSigned(long source, long count) {
    return source >> (int) count;
  }

  public static long shiftRightUnsigned(long source, long count) {
    return source >>> (int) count;
  }

  public static int compareSigned(long a, long b) {
    if (a < b) return -1;
    else if (a > b) return 1;
    else return 0;
  }

  public static int compareUnsigned(long a, long b) {
    // Adding Long.MIN_VALUE flips the top bit, which maps unsigned order onto signed order. For
    // example, -1 becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so -1 compares greater.
    return compareSigned(a + Long.MIN_VALUE, b + Long.MIN_VALUE);
  }

  public static int testSigned(long value) {
    if (value < 0) return -1;
    else if (value > 0) return 1;
    else return 0;
  }

  public static long minUnsigned(long a, long b) {
    return compareUnsigned(a, b) < 0 ? a : b;
  }

  public static long maxUnsigned(long a, long b) {
    return compareUnsigned(a, b) < 0 ? b : a;
  }

  public static long byteGreaterEqual(long a, long b) {
    // Bit k is set when unsigned byte k of a is at least byte k of b, so only the low 8 bits of
    // the result can be set.
    long d = 0L;
    for (int k =0; k < 8; ++k) {
      if (Bits.getUnsigned(a, 8*k, 8) >= Bits.getUnsigned(b,8*k, 8))
        d |= 1L << k;
    }
    return d;
  }

  public static long byteZap(long source, long pattern) {
    for (int i = 0; i < 8; ++i) {
      // Only the low 8 bits of pattern are read, and each set bit i clears byte i, so pattern 0x3
      // clears the two low bytes.
      if ((pattern & (1L << i)) != 0L) source = source & ~(0xFFL << 8*i);
    }
    return source;
  }

  public static long leadingZeros(long source) {
    for (int bitnum = 63; bitnum >= 0; --bitnum) {
      if (((1L << bitnum) & source) != 0L) return 63 - bitnum;
    }
    // A zero source has no set bit, so all 64 bits count as zeros.
    return 64L;
  }

  public static long trailingZeros(long source) {
    for (int bitnum = 0; bitnum < 64; ++bitnum) {
      if (((1L << bitnum) & source) != 0L) return bitnum;
    }
    return 64L;
  }

  public static int population(long source) {
    int n = 0;
    for (int bitnum = 0; bitnum < 64; ++bitnum) {
      if (((1L << bitnum) & source) != 0L) ++n;
    }
    return n;
  }

  public static long packLongsToBytes(long value) {
    long r = 0L;
    for (int i = 0; i < 2; ++i) {
      // Copies the low byte of each 32-bit half into bytes 0 and 1, so 0x000000AB000000CD packs to
      // 0xABCD.
      r = Bits.setField(r, 8*i, 8, Bits.getUnsigned(value, 32*i, 8));
    }
    return r;
  }

  public static long packWordsToBytes(long value) {
    long r = 0L;
    for (int i = 0; i < 4; ++i) {
      r = Bits.setField(r, 8*i, 8, Bits.getUnsigned(value, 16*i, 8));
    }
    return r;
  }

  public static long unpackBytesToLongs(long value) {
    long r = 0L;
    for (int i = 0; i < 2; ++i) {
      // Reverses the packing: byte i moves to the low byte of 32-bit half i with the rest zero, so
      // 0xABCD unpacks to 0x000000AB000000CD.
      r = Bits.setField(r, 32*i, 8, Bits.getUnsigned(value, 8*i, 8));
    }
    return r;
  }

  public static long unpackBytesToWords(long value) {
    long r = 0L;
    for (int i = 0; i < 4; ++i) {
      r = Bits.setField(r, 16*i, 8, Bits.getUnsigned(value, 8*i, 8));
    }
    return r;
  }

  public static long errorBytes(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 8; ++i) {
      long ai = Bits.getUnsigned(a, 8*i, 8);
      long bi = Bits.getUnsigned(b, 8*i, 8);
      // Sums the absolute differences of the eight unsigned byte pairs, so the result lies between
      // 0 and 2040.
      r += Math.abs(ai - bi);
    }
    return r;
  }

  public static long minSignedBytes(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 8; ++i) {
      // Lanes compare as signed bytes, so 0x80 against 0x7F picks 0x80 (-128), whereas
      // minUnsignedBytes picks 0x7F.
      r = Bits.setField(r, 8*i, 8,
                        Math.min(Bits.getSigned(a, 8*i, 8),
                                 Bits.getSigned(b, 8*i, 8)));
    }
    return r;
  }

  public static long minUnsignedBytes(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 8; ++i) {
      r = Bits.setField(r, 8*i, 8,
                        Math.min(Bits.getUnsigned(a, 8*i, 8),
                                 Bits.getUnsigned(b, 8*i, 8)));
    }
    return r;
  }

  public static long maxSignedBytes(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 8; ++i) {
      r = Bits.setField(r, 8*i, 8,
                        Math.max(Bits.getSigned(a, 8*i, 8),
                                 Bits.getSigned(b, 8*i, 8)));
    }
    return r;
  }

  public static long maxUnsignedBytes(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 8; ++i) {
      r = Bits.setField(r, 8*i, 8,
                        Math.max(Bits.getUnsigned(a, 8*i, 8),
                                 Bits.getUnsigned(b, 8*i, 8)));
    }
    return r;
  }

  public static long minSignedWords(long a, long b) {
  long r = 0L;
  for (int i = 0; i < 4; ++i) {
    // Works like the byte versions but on four 16-bit lanes.
    r = Bits.setField(r, 16*i, 16,
                      Math.min(Bits.getSigned(a, 16*i, 16),
                               Bits.getSigned(b, 16*i, 16)));
  }
  return r;
  }

  public static long minUnsignedWords(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 4; ++i) {
      r = Bits.setField(r, 16*i, 16,
                        Math.min(Bits.getUnsigned(a, 16*i, 16),
                                 Bits.getUnsigned(b, 16*i, 16)));
    }
    return r;
  }

  public static long maxSignedWords(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 4; ++i) {
      r = Bits.setField(r, 16*i, 16,
                        Math.max(Bits.getSigned(a, 16*i, 16),
                                 Bits.getSigned(b, 16*i, 16)));
    }
    return r;
  }
  public static long maxUnsignedWords(long a, long b) {
    long r = 0L;
    for (int i = 0; i < 4; ++i) {
      r = Bits.setField(r, 16*i, 16,
                        Math.max(Bits.getUnsigned(a, 16*i, 16),
                                 Bits.getUnsigned(b, 16*i, 16)));
    }
    return r;
  }
}
