package com.pspdfkit.internal.configuration.theming

import android.content.Context
import androidx.annotation.ColorInt
import com.pspdfkit.R

/**
 * Theme for the activity overlay.
 *
 * @param context Context to get resources from for configuration.
 */
internal class ActivityOverlayStyle(val context: Context) {
    /**
     * Resolved once at construction, so later theme changes are not reflected.
     */
    @ColorInt
    val activityTitleTextColor: Int

    /**
     * No default style resource is passed, so only the theme's pspdf__PdfActivityOverlayStyle can
     * supply the color; otherwise white is used.
     */
    init {
        // Read activity overlay specific attributes.
        val activityOverlayStyleAttrs = context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__PdfActivityOverlay,
            R.attr.pspdf__PdfActivityOverlayStyle,
            0
        )

        activityTitleTextColor = activityOverlayStyleAttrs.getColor(
            context,
            R.styleable.pspdf__PdfActivityOverlay_pspdf__activityTitleOverlayColor,
            R.color.pspdf__color_white
        )

        // The TypedArray must be recycled after the last read and not used afterwards.
        activityOverlayStyleAttrs.recycle()
    }
}
