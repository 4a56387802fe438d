/*
 * Throws ArithmeticException when a rounding check fails. checkNoRoundingNeeded is for the
 * UNNECESSARY mode, and checkRoundedInRange puts the input and mode in its message. Callers pass
 * the result of their own test.
 */
package app.math;

import java.math.RoundingMode;

/**
 * Checks for the rounding in {@link DoubleRounding}.
 */
final class MathPreconditions {

  static void checkNoRoundingNeeded(boolean condition) {
    if (!condition) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }

  static void checkRoundedInRange(boolean condition, double input, RoundingMode mode) {
    if (!condition) {
      throw new ArithmeticException(
          "rounded value is out of range for input " + input + " and rounding mode " + mode);
    }
  }

  private MathPreconditions() {}
}
