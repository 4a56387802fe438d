package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Provides the current vertical offset as an integer offset with a zero
 * horizontal component.
 */
internal class OffsetYProvider(
    private val offsetY: MutableFloatState,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return offsetOf(density)
    }

    private fun offsetOf(density: Density): IntOffset {
        // The offset is truncated toward zero, so 12.9 becomes 12, with x always 0.
        return IntOffset(0, offsetY.floatValue.toInt())
    }
}
