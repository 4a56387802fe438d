/*
 * Holds the main toolbar's background and text colors, plus its popup colors.
 */
package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

data class MainToolbarColors(
    val backgroundColor: Color,
    val textColor: Color,
    val popup: ToolbarPopupColors,
)
