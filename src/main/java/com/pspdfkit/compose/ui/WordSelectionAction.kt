package com.pspdfkit.compose.ui

import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.utils.PdfLog
import i0.f_2

/**
 * Selects a word at the given PDF-coordinate point via [TextSelectionState].
 */
internal class WordSelectionAction(
    private val textSelectionState: TextSelectionState,
    private val pageIndex: Int,
    private val pdfPoint: f_2,
    private val tolerance: Float,
) {
    suspend operator fun invoke() {
        // The point is already in PDF coordinates; its two components are passed as separate x and
        // y values with the tolerance.
        val hit =
            textSelectionState.selectWordAtPoint(
                pageIndex,
                pdfPoint.o,
                pdfPoint.p,
                tolerance,
            )
        // The hit result is only logged here; no further action depends on it.
        PdfLog.d("TextSelection", "Word hit: $hit")
    }
}
