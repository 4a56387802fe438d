/*
 * Holds toolbar popup colors, which MainToolbarColors nests as its popup field.
 */
package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

data class ToolbarPopupColors(
    val backgroundColor: Color,
)
