/*
 * Holds the popup menu's colors, elevation, shape, horizontal padding and animation duration;
 * default() takes colors from the surface defaults and keeps the other defaults.
 */
package com.pspdfkit.compose.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defines visual appearance of the popup menu.
 */
data class PopupMenuAppearance(
    val colors: PopupMenuColors,
    val elevation: Dp = 3.dp,
    val shape: Shape = RoundedCornerShape( 8.dp),
    val containerHorizontalPadding: Dp = 8.dp,
    val animationDuration: Int = 500,
) {

    companion object {

        /**
         * Must be called from composable code because the color factory it uses is composable.
         */
        @Composable
        fun default(): PopupMenuAppearance {
            return PopupMenuAppearance(
                colors = PopupMenuColors.defaultFromSurface(),
            )
        }

    }

}
