package com.pspdfkit.compose.ui

import com.pspdfkit.internal.ui.composables.ZoomState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A non-suspend lambda that handles a double-tap zoom gesture on the document
 * by launching a suspend action for zooming.
 */
internal class DoubleTapZoomHandler(
    private val scope: CoroutineScope,
    private val zoomState: ZoomState,
) : (Offset) -> Unit {
    /**
     * The handler is non-suspend, so the zoom runs in a coroutine launched on scope and returns
     * before zooming finishes.
     */
    override fun invoke(point: Offset) {
        scope.launch { ZoomToggleAction(zoomState, point).invoke() }
    }
}
