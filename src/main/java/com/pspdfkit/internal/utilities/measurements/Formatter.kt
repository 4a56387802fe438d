/*
 * Turns a measured value into display text according to MeasurementProperties. The public format
 * writes the primary value with its unit and, when a secondary unit is set, appends the value
 * converted by Converters.convertUnit in parentheses. Decimal precisions go through shared
 * DecimalFormat instances that round half up. Inch-based precisions go through getFraction and
 * formatFraction, which split a length into yards, feet, whole inches and a reduced fraction,
 * using a single-character glyph for the fraction when one exists.
 */
package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.measurements.MeasurementMode
import com.pspdfkit.annotations.measurements.MeasurementPrecision
import com.pspdfkit.annotations.measurements.Scale
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat

internal class Formatter {

    companion object {

        /**
         * The "#" patterns drop trailing zeros and HALF_UP rounds ties away from zero: whole
         * formats 2.5 as "3", and twoDp formats 1.50 as "1.5".
         */
        val whole = DecimalFormat("#").apply {
            roundingMode = RoundingMode.HALF_UP
        }

        val oneDp = DecimalFormat("#.#").apply {
            roundingMode = RoundingMode.HALF_UP
        }

        val twoDp = DecimalFormat("#.##").apply {
            roundingMode = RoundingMode.HALF_UP
        }

        val threeDp = DecimalFormat("#.###").apply {
            roundingMode = RoundingMode.HALF_UP
        }

        val fourDp = DecimalFormat("#.####").apply {
            roundingMode = RoundingMode.HALF_UP
        }

        /**
         * Only these reduced fractions have single glyphs; any other key, such as "3/16", falls
         * back to plain text in formatFraction(String).
         */
        val fractionToFormatted = mapOf(
            "1/2" to "½",
            "1/4" to "¼",
            "3/4" to "¾",
            "1/8" to "⅛",
            "3/8" to "⅜",
            "5/8" to "⅝",
            "7/8" to "⅞"
        )

        /**
         * Area values skip the split and use two decimals. For length in FT with value 2.75 and
         * denominator 4, feet becomes 2, 0.75 * 12 gives 9 inches with no remainder, and the
         * result is 2'-9". In YD, 1.5 becomes 1 yd, 1 ft and 6 inches.
         */
        private fun formatFraction(mode: MeasurementMode, unit: Scale.UnitTo, value: Float, denominator: Int): String {
            if (mode == MeasurementMode.AREA) {
                return "${twoDp.format(value)}${getUnitString(mode, unit)}"
            }

            var inches = value.toInt()
            var feet = 0
            var yards = 0

            var decimalPart = value % 1

            when (unit) {
                Scale.UnitTo.FT -> {
                    val wholeInches = decimalPart * 12
                    decimalPart = wholeInches % 1
                    feet = inches
                    inches = wholeInches.toInt()
                }
                Scale.UnitTo.YD -> {
                    val wholeFeet = decimalPart * 3
                    feet = wholeFeet.toInt()
                    val decimalFt = wholeFeet % 1
                    val wholeInches = decimalFt * 12
                    decimalPart = wholeInches % 1
                    yards = inches
                    inches = wholeInches.toInt()
                }
                else -> {}
            }

            // Joins whole inches with the fraction, so 3 and "½" give "3½". Plain-text fractions
            // already carry a leading thin space.
            val fraction =
                getFractionString(decimalPart, denominator).let {
                    val result =
                        if (inches != 0 && it.isNotEmpty()) {
                            "$inches$it"
                        } else if (inches != 0) {
                            inches.toString()
                        } else {
                            it
                        }

                    result
                }

            val yardString = if (yards != 0) "$yards\u2009yd\u2009" else ""
            val footString = if (feet != 0) {
                if (fraction.isNotEmpty()) "$feet'-" else "$feet'"
            } else {
                ""
            }
            val inchString = if (fraction.isNotEmpty()) "$fraction\"" else ""

            // For units other than FT, YD and IN, the integer part of the value is written with
            // the fraction, followed by the unit string.
            return when (unit) {
                Scale.UnitTo.FT -> "$footString$inchString"
                Scale.UnitTo.YD -> "$yardString$footString$inchString"
                Scale.UnitTo.IN -> "$inchString"
                else -> "$fraction${getUnitString(mode, unit)}"
            }
        }

        private fun getFraction(
            properties: MeasurementProperties,
            value: Float,
            denominator: Int,
            isSecondary: Boolean
        ): String {
            // A missing secondary unit falls back to IN, the same default getUnit uses.
            val unit = if (isSecondary) { properties.secondaryUnit?.unit ?: Scale.UnitTo.IN } else {
                properties.scale.unitTo
            }
            return formatFraction(properties.mode, unit, value, denominator)
        }

        /**
         * The numerator is truncated, not rounded. For 0.375 with denominator 8, the numerator is
         * 3 and the gcd is 1, giving "⅜". For 0.5 with denominator 16, the numerator is 8 and the
         * gcd is 8, giving "½". For 0.99 with denominator 4, the numerator is 3, giving "¾".
         */
        private fun getFractionString(value: Float, denominator: Int): String {
            val decimalPart = value % 1
            val numerator = (decimalPart * denominator).toInt()

            val fraction = if (decimalPart > 0) {
                val divisor =
                    BigInteger.valueOf(numerator.toLong()).gcd(BigInteger.valueOf(denominator.toLong())).toInt()
                val reducedNumerator = if (divisor > 1) numerator / divisor else numerator
                val reducedDenominator = if (divisor > 1) denominator / divisor else denominator

                if (reducedNumerator == reducedDenominator) {
                    ""
                } else {
                    val key = "$reducedNumerator/$reducedDenominator"
                    formatFraction(key)
                }
            } else {
                ""
            }

            // A numerator that truncates to 0 yields no fraction. For example, 0.05 with
            // denominator 4 gives 0.2, which truncates to 0. With denominator 1 the numerator is
            // always 0, so WHOLE_INCH never shows a fraction.
            return if (numerator != 0) "$fraction" else ""
        }

        /**
         * Only reached from format after secondaryUnit was checked non-null. For AREA, the
         * conversion factors are applied squared.
         */
        private fun getSecondaryValue(properties: MeasurementProperties, value: Float): Float {
            return Converters.convertUnit(
                properties.scale.unitTo,
                properties.secondaryUnit!!.unit,
                value,
                properties.mode == MeasurementMode.AREA
            )
        }

        private fun getUnit(properties: MeasurementProperties, isSecondary: Boolean): String {
            val unit = if (isSecondary) { properties.secondaryUnit?.unit ?: Scale.UnitTo.IN } else {
                properties.scale.unitTo
            }
            return getUnitString(properties.mode, unit)
        }

        /**
         * The result has the form "primary (secondary)", with the secondary part only present when
         * a secondary unit is configured.
         */
        fun format(properties: MeasurementProperties, value: Float): String {
            val primary = format(properties, value, false)
            val secondary = if (properties.secondaryUnit != null) {
                val secondaryValue = getSecondaryValue(properties, value)
                " (${format(properties, secondaryValue, true)})"
            } else {
                ""
            }
            return "$primary$secondary"
        }

        /**
         * A secondary value uses its own precision, or TWO_DP if it has none. The inch precisions
         * map to denominators 1, 2, 4, 8 and 16.
         */
        private fun format(properties: MeasurementProperties, value: Float, isSecondary: Boolean): String {
            return when (
                (
                    if (isSecondary) {
                        properties.secondaryUnit?.precision
                            ?: MeasurementPrecision.TWO_DP
                    } else {
                        properties.precision
                    }
                    )
            ) {
                MeasurementPrecision.WHOLE -> "${whole.format(value)}${getUnit(properties, isSecondary)}"
                MeasurementPrecision.ONE_DP -> "${oneDp.format(value)}${getUnit(properties, isSecondary)}"
                MeasurementPrecision.TWO_DP -> "${twoDp.format(value)}${getUnit(properties, isSecondary)}"
                MeasurementPrecision.THREE_DP -> "${threeDp.format(value)}${getUnit(properties, isSecondary)}"
                MeasurementPrecision.FOUR_DP -> "${fourDp.format(value)}${getUnit(properties, isSecondary)}"
                MeasurementPrecision.WHOLE_INCH -> getFraction(properties, value, 1, isSecondary)
                MeasurementPrecision.HALVES_INCH -> getFraction(properties, value, 2, isSecondary)
                MeasurementPrecision.QUARTERS_INCH -> getFraction(properties, value, 4, isSecondary)
                MeasurementPrecision.EIGHTHS_INCH -> getFraction(properties, value, 8, isSecondary)
                MeasurementPrecision.SIXTEENTHS_INCH -> getFraction(properties, value, 16, isSecondary)
            }
        }

        /**
         * Text without a glyph gets a leading thin space so it stays apart from the whole inches:
         * "5/16" becomes " 5/16".
         */
        private fun formatFraction(fraction: String): String {
            val unicodeFraction = fractionToFormatted[fraction] ?: fraction
            return if (unicodeFraction == fraction) {
                "${"\u2009"}$fraction"
            } else {
                unicodeFraction
            }
        }
    }
}
