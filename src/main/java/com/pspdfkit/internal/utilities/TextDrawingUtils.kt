@file:JvmName("TextDrawingUtils")

package com.pspdfkit.internal.utilities

import android.graphics.Paint
import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.RestrictTo
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

/**
 * All the standard font sizes that we support.
 */
@JvmField
val FONT_SIZE_STEPS = floatArrayOf(
    1.0f,
    2.0f,
    3.0f,
    4.0f,
    6.0f,
    8.0f,
    9.0f,
    10.0f,
    12.0f,
    14.0f,
    16.0f,
    18.0f,
    20.0f,
    25.0f,
    30.0f,
    35.0f,
    40.0f,
    45.0f,
    50.0f,
    55.0f,
    60.0f,
    70.0f,
    80.0f,
    90.0f,
    100.0f,
    110.0f,
    120.0f,
    130.0f,
    144.0f
)

/**
 * The minimum font size index is 3, which corresponds to 4.0f font size in [FONT_SIZE_STEPS]
 */
private const val MINIMUM_SIZE_INDEX = 3

/**
 * The pre-M constructor is deprecated; both branches use normal alignment and a line spacing
 * factor of 1.
 */
@Suppress("DEPRECATION")
private fun createStaticLayout(text: String, textPaint: Paint, maxWidth: Float): StaticLayout {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val builder =
            StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(textPaint), maxWidth.toInt())

        builder.build()
    } else {
        StaticLayout(
            text,
            0,
            text.length,
            TextPaint(textPaint),
            maxWidth.toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            1f,
            false
        )
    }
}

/**
 * Returns 0 for non-positive bounds; otherwise returns a value from fontSizes, never below index 3
 * unless isSizeToFit is set.
 */
@JvmOverloads
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun calculateFittedTextSize(
    text: String,
    paint: Paint,
    maxWidth: Float,
    maxHeight: Float,
    isMultiLine: Boolean = false,
    isSizeToFit: Boolean = false,
    useSmallerFontsForMultiline: Boolean = true,
    fontSizes: FloatArray = FONT_SIZE_STEPS
): Float {
    // Check if we are calculating with 0 width or height
    if (maxWidth <= 0.0f || maxHeight <= 0.0f) {
        return 0.0f
    }

    // Multi-line text works better with smaller fonts.
    val endIndex = if (isMultiLine && useSmallerFontsForMultiline) fontSizes.size / 4 else fontSizes.size

    // Do a binary search for the right size
    var h = endIndex - 1
    // The search starts at the middle of the allowed range and expects fontSizes to be sorted
    // ascending.
    var l = 0
    var r = endIndex / 2
    // Stays 0 when no size fits, so the smallest size (or the minimum index) is returned.
    var bestFitIndex = 0

    // Clone to avoid changing paint.
    val scratch = TextPaint(paint)

    // Binary search for the right size
    while (l <= h) {
        // Set the current font size
        val fontSize = fontSizes[r]
        // Only the copy is changed, so the caller's paint keeps its text size.
        scratch.textSize = fontSize

        val staticLayout = createStaticLayout(text, scratch, maxWidth)

        // We get the width of the text block
        val width = if (isMultiLine) {
            val lineWidths = (0 until staticLayout.lineCount).map { staticLayout.getLineWidth(it) }
            // A StaticLayout has at least one line, so maxOrNull is not null here.
            val maxLineWidth = lineWidths.maxOrNull()!!
            min(maxWidth, maxLineWidth)
        } else {
            Layout.getDesiredWidth(text, scratch)
        }

        // We get the height of one line of text using this dummy layout
        val metrics = BoringLayout.isBoring(text, scratch)

        // Single-line boring text uses BoringLayout height; multi-line or non-boring text falls
        // back to the wrapped layout height.
        val height = if (!isMultiLine && metrics != null) {
            BoringLayout(
                text,
                scratch,
                maxWidth.toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                1f,
                metrics,
                false
            ).height
        } else {
            staticLayout.height
        }

        // If this size is greater then the height/width then try again.
        if (width > maxWidth || height > maxHeight) {
            // Too big: drop this size and everything larger.
            h = r - 1
            r = (l + h) / 2
        } else {
            // Fits: remember it and look for a larger fitting size.
            bestFitIndex = r
            l = r + 1
            r = (l + h) / 2
        }
    }

    return if (isSizeToFit) {
        fontSizes[bestFitIndex]
    } else {
        // With the default steps this floors the result at 4.0.
        val index = max(bestFitIndex, MINIMUM_SIZE_INDEX)
        fontSizes[index]
    }
}
