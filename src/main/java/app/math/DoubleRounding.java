package app.math;

import java.math.RoundingMode;

/**
 * Provides {@link #roundToLong} to round finite double-precision floating-point values
 * to finite integers.  The rounding is parameterized by a rounding mode, with behavior as
 * documented for the {@link RoundingMode} enum.
 */
public final class DoubleRounding {

  private static final double LN_2 = Math.log(2.0);

  /**
   * Returns {@code true} if {@code x} represents a mathematical integer.
   *
   * This is equivalent to, but not necessarily implemented as,
   * the expression {@code !Double.isNaN(x) && !Double.isInfinite(x) && x == Math.rint(x)}.
   */
  public static boolean isIntegerValued(double x) {
    if (!DoubleBits.isFinite(x)) {
      return false;
    } else if (x == 0.0) {
      return true;
    } else {
      // The fractional bits are gone once the lowest set bit of the 53-bit significand is worth at
      // least 1. Example: 3.0 has exponent 1 and 51 trailing zeros, giving 52 (true); 1.5 has
      // exponent 0 and 51 trailing zeros, giving 51 (false).
      int exponent = Math.getExponent(x);
      long significand = DoubleBits.significandBits(x);
      int powsRight = Long.numberOfTrailingZeros(significand);
      return powsRight + exponent >= 52;
    }
  }

  /**
   * Rounds {@code x} according to the {@code valueMode}.
   *
   * @param   x the double-precision value to round to an integral value
   * @param   valueMode the {@link RoundingMode} governing the rounding operation
   * @throws  ArithmeticException if {@code x} is infinite or NaN, or {@code valueMode}
   *          is {@link RoundingMode#UNNECESSARY} and {@code x} is unrepresentable
   */
  static double roundToDouble(double x, RoundingMode valueMode) {
    // Rejecting NaN and infinity first keeps them away from the long casts below.
    if (!DoubleBits.isFinite(x)) {
      throw new ArithmeticException("input is infinite or NaN");
    }

    double sign;
    switch (valueMode) {
      case UNNECESSARY:
        MathPreconditions.checkNoRoundingNeeded(isIntegerValued(x));
        return x;

      case FLOOR:
        // Any value of magnitude 2^52 or more is integer-valued, so the cast only sees small
        // values. Example: -2.5 truncates to -2, then becomes -3.
        sign = x >= 0.0 || isIntegerValued(x) ? x : (long)x-1;
        return sign;

      case CEILING:
        // Example: 2.5 truncates to 2, then becomes 3.
        sign = x <= 0.0 || isIntegerValued(x) ? x : (long)x+1;
        return sign;

      case DOWN:
        sign = x;
        return sign;

      case UP:
        if (isIntegerValued(x)) {
          return x;
        } else {
          sign = x > 0.0 ? 1 : -1;
          // Steps one unit away from zero past the truncated value. Example: -2.5 gives -2 + -1 =
          // -3.
          return (long)x + sign;
        }

      case HALF_EVEN:
        return Math.rint(x);

      case HALF_UP: {
        double z = Math.rint(x);
        // rint breaks ties toward even, so ties are pushed away from zero instead. Example: 2.5
        // gives rint 2 and a 0.5 gap, so 2.5 + 0.5 = 3.0.
        if (Math.abs(x - z) == 0.5) {
          return x + Math.copySign(0.5, x);
        } else {
          return z;
        }
      }

      case HALF_DOWN: {
        double z = Math.rint(x);
        if (Math.abs(x - z) == 0.5) {
          return x;
        } else {
          return z;
        }
      }

      default:
        throw new AssertionError();
    }
  }


  static final double[] LARGE_POWERS = new double[] {
      1.0, 2.0922789888E13, 2.631308369336935E35, 1.2413915592536073E61,
      1.2688693218588417E89, 7.156945704626381E118, 9.916779348709496E149,
      1.974506857221074E182, 3.856204823625804E215, 5.5502938327393044E249,
      4.7147236359920616E284
  };

  /**
   * Rounds {@code x} to a {@code long} according to the {@code valueMode}.
   *
   * @param   x the double-precision value to round to a {@code long}
   * @param   valueMode the {@link RoundingMode} governing the rounding operation
   * @throws  ArithmeticException if {@code x} is infinite or NaN, or {@code valueMode}
   *          is {@link RoundingMode#UNNECESSARY} and {@code x} is unrepresentable
   */
  public static long roundToLong(double x, RoundingMode valueMode) {
    double z = roundToDouble(x, valueMode);
    // The lower bound is -2^63 as a double; for integral z, the test passes only when z >= -2^63.
    // Long.MAX_VALUE converts to 2^63, so the upper test leaves every passing z exactly castable.
    MathPreconditions.checkRoundedInRange(-9.223372036854776E18 - z < 1. &
        z < Long.MAX_VALUE, x, valueMode);
    return (long) z;
  }
}
