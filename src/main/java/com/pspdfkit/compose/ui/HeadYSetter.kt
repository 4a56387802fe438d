package com.pspdfkit.compose.ui

import P0.t_2
import R.g0_2

/**
 * A callback that stores the height of the given size in [headY].
 */
internal class HeadYSetter(
    private val headY: g0_2,
) : (t_2) -> Unit {
    override fun invoke(size: t_2) {
        // Only the height of the size is kept; width is ignored.
        setHeadY(headY, size.f)
    }
}
