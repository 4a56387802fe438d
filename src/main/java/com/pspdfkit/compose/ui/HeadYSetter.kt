package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * A callback that stores the height of the given size in [headY].
 */
internal class HeadYSetter(
    private val headY: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // Only the height of the size is kept; width is ignored.
        headY.intValue = size.height
    }
}
