/*
 * Asks the text selection state to select the word at one page point, then logs the returned hit
 * at debug level.
 */
package com.pspdfkit.compose.ui

import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.utils.PdfLog
import androidx.compose.ui.geometry.Offset

/**
 * Selects a word at the given PDF-coordinate point via [TextSelectionState].
 */
internal class WordSelectionAction(
    private val textSelectionState: TextSelectionState,
    private val pageIndex: Int,
    private val pdfPoint: Offset,
    private val tolerance: Float,
) {
    suspend operator fun invoke() {
        // The point must already be in page coordinates; the tolerance is passed through
        // unchanged.
        val hit =
            textSelectionState.selectWordAtPoint(
                pageIndex,
                pdfPoint.x,
                pdfPoint.y,
                tolerance,
            )
        // The hit only goes to the log; invoke returns nothing to its caller.
        PdfLog.d("TextSelection", "Word hit: $hit")
    }
}
