package com.pspdfkit.internal.ui.annotations

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Defines the view styling of an annotation list item.
 */
data class AnnotationListItemStyling(
    @ColorInt val backgroundColor: Int,
    @ColorInt val defaultTextColor: Int,
    @ColorInt val defaultInfoTextColor: Int,
    @DrawableRes val dragHandleIcon: Int,
    @ColorInt val dragHandleIconColor: Int,
)
