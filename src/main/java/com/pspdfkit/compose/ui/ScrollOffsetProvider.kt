/*
 * Turns the shared horizontal offset into an IntOffset with y 0, truncating toward zero (12.9
 * becomes 12) and ignoring density.
 */
package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class ScrollOffsetProvider(private val offsetX: MutableState<Float>) : (Density) -> IntOffset {
  override fun invoke(density: Density): IntOffset = IntOffset(offsetX.value.toInt(), 0)
}
