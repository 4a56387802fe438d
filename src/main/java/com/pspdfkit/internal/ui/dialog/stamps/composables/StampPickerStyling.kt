package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Colours and accept icon of the stamp picker and the custom stamp creator.
 */
data class StampPickerStyling(
    @ColorInt val primaryColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val customStampAcceptIconBackgroundColor: Int,
    @ColorInt val customStampAcceptIconColor: Int,
    val customStampAcceptIcon: Drawable?,
)
