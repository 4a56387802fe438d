/*
 * Limits typed text to a number with at most decimalDigits places after a '.' or ',' and a value
 * between minimumValue and maximumValue; filter accepts an edit by returning null and rejects it
 * by returning an empty string.
 */
package com.pspdfkit.internal.utilities

import android.text.InputFilter
import android.text.Spanned

internal class DecimalDigitsInputFilter(private val decimalDigits: Int, private val minimumValue: Float = Float.MIN_VALUE, private val maximumValue: Float = Float.MAX_VALUE) : InputFilter {

    private fun isInRange(input: Float): Boolean = input <= maximumValue && minimumValue <= input

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val dlen = dest.length

        // Check for a wipe out.
        if (dend - dstart == dlen) {
            // Clearing all the text is accepted early, because the empty result would fail to
            // parse below.
            return null
        }

        // Search for the decimal separator position.
        var dotPos = -1
        for (i in 0 until dlen) {
            val c = dest[i]
            if (c == '.' || c == ',') {
                dotPos = i
                break
            }
        }

        var allow = true
        // Reject a second separator, or further digits after the separator once the decimal limit is reached.
        if (dotPos >= 0 && (source == "." || source == "," || dend > dotPos && dlen - dotPos > decimalDigits)) {
            allow = false
        }
        if (allow && source != "." && source != ",") {
            var inRange = false
            try {
                // Text as it would read after the edit; if it does not parse as a Float, inRange
                // stays false and the edit is rejected.
                val result = dest.subSequence(0, dstart).toString() +
                        source +
                        dest.subSequence(dend, dest.length)
                inRange = isInRange(result.toFloat())
            } catch (e: NumberFormatException) {
            }
            allow = inRange
        }
        return if (allow) {
            null
        } else {
            ""
        }
    }
}
