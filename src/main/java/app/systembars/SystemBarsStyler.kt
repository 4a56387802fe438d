/*
 * Declares how to color the status and navigation bars and choose light or dark icons on them,
 * with a color transform used when dark icons cannot be shown.
 */
package app.systembars

import androidx.compose.ui.graphics.Color

interface SystemBarsStyler {
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    )

    fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    )

    fun setLightStatusBars(darkIcons: Boolean)
}
