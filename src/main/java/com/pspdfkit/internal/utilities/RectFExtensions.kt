package com.pspdfkit.internal.utilities

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.RestrictTo
import com.pspdfkit.internal.model.PdfRect

/**
 * Swaps top and bottom in place, so a rect with top 10 and bottom 50 ends with top 50 and bottom
 * 10.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun RectF.flipVertical() {
    val temp = top
    top = bottom
    bottom = temp
}

/** Returns the [PointF] that corresponds to the center of the [RectF]. */
@get:RestrictTo(RestrictTo.Scope.LIBRARY)
val RectF.center: PointF
    get() = PointF((left + right) / 2, (top + bottom) / 2)

/** Method to sort the [RectF] lines and flip vertical. Used to have the correct [RectF] like [PdfRect]. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun RectF.sortPdfRect() {
    // sort() first makes top <= bottom, so the flip below always leaves top >= bottom.
    sort()
    if (top < bottom) {
        // Flip it so that top lies above bottom, as in PDF coordinates.
        flipVertical()
    }
}

/** Method to create [PdfRect] with equivalent values of [RectF]. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun RectF.toPdfRect(): PdfRect {
    // Values are copied in RectF order, so call sortPdfRect first if the result must have top
    // above bottom.
    return PdfRect(left, top, right, bottom)
}
