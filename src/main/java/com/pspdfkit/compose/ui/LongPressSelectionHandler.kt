package com.pspdfkit.compose.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.utils.PdfLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A non-suspend lambda that handles a long-press (to select a word) on the
 * document. It maps the point to page coordinates and launches a suspend
 * action for word selection.
 */
internal class LongPressSelectionHandler(
    private val textSelectionTolerance: Float,
    private val zoomState: ZoomState,
    private val scope: CoroutineScope,
    private val viewToPageMatrix: State<Matrix>,
    private val textSelectionState: TextSelectionState,
    private val pageIndex: Int,
) : (Offset) -> Unit {
    override fun invoke(point: Offset) {
        // The point arrives in view coordinates and must be mapped to page space before word
        // lookup.
        val pdfPoint = viewToPageMatrix.value.map(point)
        // Tolerance is scaled by the first matrix value so a fixed view-space radius matches the
        // page scale, e.g. 10 at factor 0.5 gives 5.
        val tolerance = textSelectionTolerance * viewToPageMatrix.value.values[0]

        PdfLog.d(
            "TextSelection",
            "Long press at view: $point, pdf: $pdfPoint, " +
                "zoomState: $zoomState",
        )

        // Coordinates and tolerance are computed before launching, so the action uses values from
        // press time.
        scope.launch {
            WordSelectionAction(textSelectionState, pageIndex, pdfPoint, tolerance).invoke()
        }
    }
}
