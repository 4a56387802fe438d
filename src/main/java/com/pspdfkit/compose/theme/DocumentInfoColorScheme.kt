package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors for the document info view: its background and the group titles and icons.
 */
data class DocumentInfoColorScheme(
    val backgroundColor: Color,
    val groupTitleTextColor: Color,
    val groupIconColor: Color,
)
