package com.pspdfkit.compose.ui

import P0.a
import P0.e_2
import P0.p_2
import R.e0_2

/**
 * Provides the current vertical offset as an integer offset with a zero
 * horizontal component.
 */
internal class OffsetYProvider(
    private val offsetY: e0_2,
) : (e_2) -> p_2 {
    override fun invoke(density: e_2): p_2 {
        return offsetOf(density)
    }

    private fun offsetOf(density: e_2): p_2 {
        // The offset is truncated toward zero, so 12.9 becomes 12, with x always 0.
        return a(0, getOffsetY(offsetY).toInt())
    }
}
