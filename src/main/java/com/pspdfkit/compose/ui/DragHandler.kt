package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.pspdfkit.internal.ui.composables.ZoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * A callback that handles a drag gesture. It updates the vertical offset
 * and launches a suspend action to apply the new zoom offset.
 */
internal class DragHandler(
    private val scope: CoroutineScope,
    private val offsetY: MutableFloatState,
    private val foundation: State<IntSize>,
    private val zoomBounds: State<Rect>,
    private val zoomState: ZoomState,
) : (Float) -> Unit {
    override fun invoke(y: Float) {
        // The offset is clamped to between 0 and the absolute foundation height, so dragging
        // cannot move past either end.
        offsetY.floatValue =
            (
                offsetY.floatValue + y
            ).coerceIn(
                0f,
                abs(foundation.value.height).toFloat(),
            )
        // Maps the clamped offset linearly from top across twice abs(top); with top -1 and height 200,
        // offset 100 gives 0.
        val newY =
            zoomBounds.value.top +
                offsetY.floatValue *
                (
                    abs(zoomBounds.value.top) *
                        2 / foundation.value.height
                )
        // Applies the offset in a coroutine since this callback cannot suspend.
        scope.launch { ZoomOffsetChangeAction(zoomState, newY).invoke() }
    }
}
