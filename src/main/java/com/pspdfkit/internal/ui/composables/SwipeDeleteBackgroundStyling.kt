/*
 * Holds the padding applied inside the swipe-delete background, zero by default.
 */
package com.pspdfkit.internal.ui.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SwipeDeleteBackgroundStyling(
    val itemHorizontalPadding: Dp = 0.dp,
    val itemVerticalPadding: Dp = 0.dp,
)
