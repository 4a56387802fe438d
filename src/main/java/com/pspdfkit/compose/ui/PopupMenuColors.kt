/*
 * Pairs the popup menu's background and foreground colors, both read from one surface argument by
 * a composable factory.
 */
package com.pspdfkit.compose.ui

import L.v_2
import L.v0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class PopupMenuColors(
    val backgroundColor: Color,
    val foregroundColor: Color,
) {

    companion object {

        /**
         * The default argument is evaluated at each call.
         */
        @Composable
        fun defaultFromSurface(surface: v_2 = v0_2.a.a()): PopupMenuColors {
            return PopupMenuColors(
                backgroundColor = surface.n(),
                foregroundColor = surface.i(),
            )
        }
    }

}
