package com.pspdfkit.compose.ui

import com.pspdfkit.internal.ui.composables.ZoomState
import i0.f_2
import ka.M_2
import ka.d

/**
 * A non-suspend lambda that handles a double-tap zoom gesture on the document
 * by launching a suspend action for zooming.
 */
internal class DoubleTapZoomHandler(
    private val scope: M_2,
    private val zoomState: ZoomState,
) : (f_2) -> Unit {
    /**
     * The handler is non-suspend, so the zoom runs in a coroutine launched on scope and returns
     * before zooming finishes.
     */
    override fun invoke(point: f_2) {
        scope.d { ZoomToggleAction(zoomState, point).invoke() }
    }
}
