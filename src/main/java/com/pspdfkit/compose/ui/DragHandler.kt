package com.pspdfkit.compose.ui

import P0.t_2
import R.a1_2
import R.e0_2
import com.pspdfkit.internal.ui.composables.ZoomState
import i0.h_2
import ka.M_2
import ka.d
import kotlin.math.abs

/**
 * A callback that handles a drag gesture. It updates the vertical offset
 * and launches a suspend action to apply the new zoom offset.
 */
internal class DragHandler(
    private val scope: M_2,
    private val offsetY: e0_2,
    private val foundation: a1_2<t_2>,
    private val zoomBounds: a1_2<h_2>,
    private val zoomState: ZoomState,
) : (Float) -> Unit {
    override fun invoke(y: Float) {
        // The offset is clamped to between 0 and the absolute foundation height, so dragging
        // cannot move past either end.
        setOffsetY(
            offsetY,
            (
                getOffsetY(offsetY) + y
            ).coerceIn(
                0f,
                abs(getFoundation(foundation).f).toFloat(),
            ),
        )
        // Maps the clamped offset linearly from m across twice abs(m); with m -1 and height 200,
        // offset 100 gives 0.
        val newY =
            getZoomBounds(zoomBounds).m +
                getOffsetY(offsetY) *
                (
                    abs(getZoomBounds(zoomBounds).m) *
                        2 / getFoundation(foundation).f
                )
        // Applies the offset in a coroutine since this callback cannot suspend.
        scope.d { ZoomOffsetChangeAction(zoomState, newY).invoke() }
    }
}
