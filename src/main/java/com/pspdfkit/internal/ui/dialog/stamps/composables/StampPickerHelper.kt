@file:JvmName("StampPickerHelper")

package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.annotations.drawing.StampDrawable
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.utilities.ViewUtils

// Common utility functionality needed in the stamp picker.

internal fun calculateBlockWidthDimension(width: Int): Int = (width - 10) / 5 - 10
/**
 * Creates the current preview drawable that's going to be used for the stamp.
 * Creates a new stamp annotation with the given subtitle and renders a stamp drawable based on it.
 *
 * @param context A [Context] passed down from the UI view.
 * @param subtitle Subtitle of the stamp.
 * @param stampPickerItem A [StampPickerItem] that needs to be drawn.
 */
internal fun createStampDrawable(context: Context, subtitle: String?, stampPickerItem: StampPickerItem?) = stampPickerItem?.let {
    // Returns null when no item is given. Otherwise it builds a temporary annotation on page 0
    // only to measure and draw it, and never adds it to a document.
    val stampAnnotation: StampAnnotation = stampPickerItem.createStampAnnotation(0)
    stampAnnotation.subtitle = subtitle
    val stampDrawable = StampDrawable(context, stampAnnotation)
    val boundingBox = stampAnnotation.boundingBox
    // Sorting makes the width and height positive before they are converted from dp to pixels for
    // the intrinsic size.
    boundingBox.sort()
    stampDrawable.setIntrinsicSize(ViewUtils.dpToPx(context, boundingBox.width()).toInt(), ViewUtils.dpToPx(context, boundingBox.height()).toInt())
    stampDrawable
}

/**
 * Generate subtitle which includes dates.
 *
 * @param context A [Context] passed down from the UI view.
 * @param isDateChecked Is checked input field that indicates if the date was selected.
 * @param isTimeChecked Is checked input field that indicates if the time component of the date needs to be included.
 */
internal fun getDate(
    context: Context,
    isDateChecked: Boolean,
    isTimeChecked: Boolean
): String? {
    // Returns null when neither box is checked, so the stamp gets no subtitle at all.
    if (isDateChecked || isTimeChecked) {
        return when {
            isDateChecked && !isTimeChecked -> LocalizationUtils.getLocalizedDate(context)
            // Time is checked here but date is not, so only the time is shown.
            !isDateChecked -> LocalizationUtils.getLocalizedTime(context)
            else -> LocalizationUtils.getLocalizedDateTime(context)
        }
    }
    return null
}

/**
 * Update the current picker item with the current user input.
 *
 * @param context A [Context] passed down from the UI view.
 * @param color New text color of the stamp.
 * @param customText Panel composable input field for text input.
 * @param subtitle Subtitle of the stamp.
 * @param stampPickerItem A [StampPickerItem] that needs to be drawn.
 *
 * @return New [StampPickerItem] from predefined type to custom with further user changes.
 */
internal fun updatePickerItem(context: Context, color: Int, customText: String, subtitle: String?, stampPickerItem: StampPickerItem?) =
    stampPickerItem?.let {
        // Every update becomes a CUSTOM stamp, even if it started as a predefined one. Only the
        // size is carried over from the old item. Title, subtitle and colour come from the user
        // input.
        StampPickerItem.fromPredefinedType(context, PredefinedStampType.CUSTOM)
            .withTitle(customText)
            .withSubtitle(subtitle)
            .withSize(stampPickerItem.defaultPdfWidth, stampPickerItem.defaultPdfHeight)
            .withTextColor(color)
            .build()
    }
