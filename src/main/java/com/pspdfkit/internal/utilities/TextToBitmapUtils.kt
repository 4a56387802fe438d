package com.pspdfkit.internal.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.RestrictTo

/**
 * Draws `text` on a [Bitmap] with given options.
 *
 * @param text Text to draw on bitmap
 * @param textSize Text size in pixels
 * @param textColor Text color in 0xAARRGGBB format
 * @param font Text font
 * @param textAlpha Text alpha, must be between 0 and 1
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal fun textAsBitmap(
    text: String,
    textSize: Float,
    textColor: Int,
    font: Typeface,
    textAlpha: Float
): Bitmap {
    // Alpha is scaled to 0..255 below, so out-of-range values are rejected first.
    require(textAlpha in 0.0..1.0) { "TextToBitmapUtils: Text alpha must be between 0 and 1." }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        color = textColor
        typeface = font
        alpha = (textAlpha * 255).toInt()
    }

    // ascent is negative, so its negation is the distance from the bitmap top to the baseline.
    val baseline = -paint.ascent()
    // Adding 0.5 rounds the measured width to the nearest pixel instead of truncating it.
    val width = (paint.measureText(text) + 0.5f).toInt()
    val height = (baseline + paint.descent() + 0.5f).toInt()

    // Empty text gives zero width, which createBitmap rejects.
    val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(image)

    canvas.drawText(text, 0f, baseline, paint)

    return image
}
