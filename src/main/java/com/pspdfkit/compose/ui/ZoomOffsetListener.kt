/*
 * Accumulates horizontal deltas into an offset, maps it onto the zoom bounds and sends the result
 * to the zoom state.
 */
package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.pspdfkit.internal.ui.composables.ZoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/** Updates the offset to use for composable that should be linked to the zoom state. */
internal class ZoomOffsetListener(
  private val scope: CoroutineScope,
  private val offsetX: MutableState<Float>,
  private val foundation: State<IntSize>,
  private val zoomBounds: State<Rect>,
  private val zoomState: ZoomState,
) : (Float) -> Unit {
  override fun invoke(value: Float) {
    // Clamped to 0..width: offset 90 plus 20 with width 100 gives 100.
    offsetX.value = (offsetX.value + value).coerceIn(0F, abs(foundation.value.width).toFloat())
    // With left -50 and width 100, offset 0 maps to -50 and offset 100 to 50.
    val offset = zoomBounds.value.left +
      offsetX.value * (abs(zoomBounds.value.left) * 2 / foundation.value.width)
    // Runs in scope, so the change can land after invoke returns.
    scope.launch { zoomState.changeOffsetX(1 - offset) }
  }
}
