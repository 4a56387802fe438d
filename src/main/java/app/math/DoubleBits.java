package app.math;

import com.google.common.base.Preconditions;

final class DoubleBits {
  /**
   * Returns the significand bits of {@code x}, with the implicit leading bit set
   * for normal values and shifted left by one for subnormal values.
   */
  static long significandBits(double x) {
    Preconditions.checkArgument(isFinite(x), "not a normal value");
    int exponent = Math.getExponent(x);
    long bits = Double.doubleToRawLongBits(x);
    // Keeps only the 52 stored fraction bits.
    bits &= 
        0xFFFFFFFFFFFFFl;

    // Subnormals lack the implicit leading bit; normal values get bit 52 added.
    return (exponent == -1023) ? (bits << 1) :
        (bits | 
            0x10000000000000l);
  }

  /**
   * Returns whether the double is finite or not.
   */
  static boolean isFinite(double x) {
    // getExponent returns 1024 only for NaN and infinity.
    return Math.getExponent(x) <= 1023;
  }
}
