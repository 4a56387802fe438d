/*
 * Reads the main toolbar's background color, text color and popup theme once, at construction,
 * from the attributes returned by getMainToolbarStyleAttributes. The background falls back to the
 * ThemeAttributes.themeColor attribute and then to pspdf__color. The text color falls back
 * straight to white.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.pspdfkit.R
import resources.ThemeAttributes
import resources.ThemeStyles

/**
 * Theme configuration for Main Toolbar.
 */
internal class MainToolbarStyle(val context: Context) {
    @ColorInt
    val backgroundColor: Int

    @ColorInt
    val textColor: Int

    @StyleRes
    val popupTheme: Int

    init {
        val mainToolbarStyleAttrs: TypedArray = context.getMainToolbarStyleAttributes()

        backgroundColor = mainToolbarStyleAttrs.getColor(
            context,
            R.styleable.pspdf__MainToolbar_pspdf__backgroundColor,
            ThemeAttributes.themeColor,
            R.color.pspdf__color
        )
        textColor = mainToolbarStyleAttrs.getColor(
            context,
            R.styleable.pspdf__MainToolbar_pspdf__textColor,
            R.color.pspdf__color_white
        )
        // getResourceId returns ThemeStyles.toolbarPopupTheme when the attribute is unset or is
        // not a resource reference.
        popupTheme = mainToolbarStyleAttrs.getResourceId(
            R.styleable.pspdf__MainToolbar_pspdf__toolbarPopupTheme,
            ThemeStyles.toolbarPopupTheme
        )

        mainToolbarStyleAttrs.recycle()
    }
}
