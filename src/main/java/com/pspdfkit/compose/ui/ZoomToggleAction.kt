package com.pspdfkit.compose.ui

import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.internal.ui.composables.toggleScale
import androidx.compose.ui.geometry.Offset

/**
 * Performs the actual work for a double-tap zoom gesture: determining the
 * target scale and invoking [toggleScale].
 */
internal class ZoomToggleAction(
    private val zoomState: ZoomState,
    private val point: Offset,
) {
    suspend operator fun invoke() {
        // Only an exact scale of 1 zooms in to 2.5; any other scale, including partial zoom,
        // resets to 1.
        val target = if (zoomState.scale == 1f) 2.5f else 1f
        zoomState.toggleScale(target, point)
    }
}
