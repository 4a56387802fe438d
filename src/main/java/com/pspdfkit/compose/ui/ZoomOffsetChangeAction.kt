package com.pspdfkit.compose.ui

import com.pspdfkit.internal.ui.composables.ZoomState

/**
 * A coroutine action that applies a new vertical offset, derived from
 * [newY], to the zoom state.
 */
internal class ZoomOffsetChangeAction(
    private val zoomState: ZoomState,
    private val newY: Float,
) {
    suspend operator fun invoke() {
        // The offset is applied as 1 minus newY, so newY 0.25 becomes 0.75.
        zoomState.changeOffsetY(1 - newY)
    }
}
