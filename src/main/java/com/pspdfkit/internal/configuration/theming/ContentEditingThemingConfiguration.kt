package com.pspdfkit.internal.configuration.theming

import android.content.Context
import androidx.annotation.ColorInt
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.DrawingUtils
import com.pspdfkit.internal.utilities.ThemeUtils

/**
 * Contains configuration for the content editing mode.
 */
internal class ContentEditingThemingConfiguration(context: Context) {
    /**
     * Returns the text frame color when the content has not been edited.
     */
    @get:ColorInt
    val blockFrameColor: Int

    /**
     * Returns the text frame color when the content has been edited
     */
    @get:ColorInt
    val editedBlockFrameColor: Int

    /**
     * Returns the text frame color when color invertedMode is enabled and the content has not been edited.
     */
    @get:ColorInt
    val blockFrameColorInvertedMode: Int

    /**
     * Returns the text frame color when color invertedMode is enabled and the content has been edited.
     */
    @get:ColorInt
    val editedBlockFrameColorInvertedMode: Int

    /**
     * Values are resolved once here; the inverted-mode defaults depend on the normal colors, so
     * the normal colors must be read first.
     */
    init {
        // The default style is used when the theme does not set pspdf__contentEditingStyle.
        val contentEditingStyleAttrs = context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__ContentEditing,
            R.attr.pspdf__contentEditingStyle,
            R.style.PSPDFKit_ContentEditing
        )

        // Retrieve frame colors for unedited and edited blocks.
        blockFrameColor = contentEditingStyleAttrs.getColor(
            R.styleable.pspdf__ContentEditing_pspdf__textBlockFrameColor,
            ThemeUtils.getThemeColor(context, R.attr.colorPrimary)
        )
        // When neither frame color is styled, both fall back to colorPrimary and look the same.
        editedBlockFrameColor = contentEditingStyleAttrs.getColor(
            R.styleable.pspdf__ContentEditing_pspdf__editedTextBlockFrameColor,
            ThemeUtils.getThemeColor(context, R.attr.colorPrimary)
        )

        // Retrieve frame colors for unedited and edited blocks if color inverted mode is enabled.
        blockFrameColorInvertedMode = contentEditingStyleAttrs.getColor(
            R.styleable.pspdf__ContentEditing_pspdf__textBlockFrameColorInvertedMode,
            DrawingUtils.invertColor(blockFrameColor)
        )

        // The default derives from the already resolved edited color, so a styled edited color
        // also changes its inverted default.
        editedBlockFrameColorInvertedMode = contentEditingStyleAttrs.getColor(
            R.styleable.pspdf__ContentEditing_pspdf__editedTextBlockFrameColorInvertedMode,
            DrawingUtils.invertColor(editedBlockFrameColor)
        )

        // Recycle only after all four reads; the array must not be touched afterwards.
        contentEditingStyleAttrs.recycle()
    }
}
