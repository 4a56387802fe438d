package com.pspdfkit.compose.ui

import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.internal.ui.composables.toggleScale
import i0.f_2

/**
 * Performs the actual work for a double-tap zoom gesture: determining the
 * target scale and invoking [toggleScale].
 */
internal class ZoomToggleAction(
    private val zoomState: ZoomState,
    private val point: f_2,
) {
    suspend operator fun invoke() {
        // Only an exact scale of 1 zooms in to 2.5; any other scale, including partial zoom,
        // resets to 1.
        val target = if (zoomState.scale == 1f) 2.5f else 1f
        toggleScale(zoomState, target, point)
    }
}
