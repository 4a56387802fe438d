package com.pspdfkit.internal.configuration.theming

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.pspdfkit.R

/**
 * Theme configuration for Measurement Tools.
 *
 * @param context Context to get resources from for configuration.
 */
internal class MeasurementToolsThemeConfiguration(val context: Context) {
    /**
     * Color of the measurement value background.
     */
    @ColorInt
    val measurementValuePopupBackgroundColor: Int

    /**
     * Color of the scale list item background.
     */
    @ColorInt
    val scaleListItemBackgroundColor: Int

    /**
     * The default style supplies values when the theme does not set pspdf__measurementToolsStyle.
     */
    init {
        // Read custom attribute values.
        val measurementToolsStyle = context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__MeasurementTool,
            R.attr.pspdf__measurementToolsStyle,
            R.style.PSPDFKit_MeasurementTools
        )

        // The fallback is resolved eagerly even when the style provides a color.
        measurementValuePopupBackgroundColor = measurementToolsStyle.getColor(
            R.styleable.pspdf__MeasurementTool_pspdf__measurementValuePopupBackgroundColor,
            ContextCompat.getColor(context, R.color.pspdf__measurement_popup_value_background)
        )

        // White is the fallback when the style does not set this color.
        scaleListItemBackgroundColor = measurementToolsStyle.getColor(
            R.styleable.pspdf__MeasurementTool_pspdf__scaleListItemBackgroundColor,
            ContextCompat.getColor(context, R.color.pspdf__color_white)
        )
    }
}
