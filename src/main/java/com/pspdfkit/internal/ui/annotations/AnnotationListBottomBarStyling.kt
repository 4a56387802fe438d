package com.pspdfkit.internal.ui.annotations

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Defines the view styling of the bottom bar.
 */
internal data class AnnotationListBottomBarStyling(
    @ColorInt val backgroundColor: Int,
    @ColorInt val iconColor: Int,
    @DrawableRes val editingIcon: Int,
)
