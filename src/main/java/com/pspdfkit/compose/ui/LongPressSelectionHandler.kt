package com.pspdfkit.compose.ui

import R.a1_2
import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.utils.PdfLog
import i0.f_2
import j0.I1_2
import ka.M_2
import ka.d

/**
 * A non-suspend lambda that handles a long-press (to select a word) on the
 * document. It maps the point to page coordinates and launches a suspend
 * action for word selection.
 */
internal class LongPressSelectionHandler(
    private val textSelectionTolerance: Float,
    private val zoomState: ZoomState,
    private val scope: M_2,
    private val viewToPageMatrix: a1_2<I1_2>,
    private val textSelectionState: TextSelectionState,
    private val pageIndex: Int,
) : (f_2) -> Unit {
    override fun invoke(point: f_2) {
        // The point arrives in view coordinates and must be mapped to page space before word
        // lookup.
        val pdfPoint = getViewToPageMatrix(viewToPageMatrix).g(point)
        // Tolerance is scaled by the first matrix value so a fixed view-space radius matches the
        // page scale, e.g. 10 at factor 0.5 gives 5.
        val tolerance = textSelectionTolerance * getViewToPageMatrix(viewToPageMatrix).values[0]

        PdfLog.d(
            "TextSelection",
            "Long press at view: $point, pdf: $pdfPoint, " +
                "zoomState: $zoomState",
        )

        // Coordinates and tolerance are computed before launching, so the action uses values from
        // press time.
        scope.d {
            WordSelectionAction(textSelectionState, pageIndex, pdfPoint, tolerance).invoke()
        }
    }
}
