/*
 * Holds one lookup of the pspdf__MainToolbar attributes, using pspdf__mainToolbarStyle and
 * PSPDFKit_MainToolbar as style defaults. Each caller gets its own TypedArray and must recycle it,
 * as getToolbarTheme does.
 */
@file:JvmName("MainToolbarStyleKt")

package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.StyleRes
import com.pspdfkit.R
import resources.ThemeStyles

/**
 * Gets the main toolbar style attributes from the current theme.
 */
internal fun Context.getMainToolbarStyleAttributes(): TypedArray {
    return theme.obtainStyledAttributes(
        null,
        R.styleable.pspdf__MainToolbar,
        R.attr.pspdf__mainToolbarStyle,
        R.style.PSPDFKit_MainToolbar
    )
}

@StyleRes
internal fun Context.getToolbarTheme(): Int {
    val mainToolbarStyleAttrs: TypedArray = getMainToolbarStyleAttributes()
    // Falls back to ThemeStyles.toolbarTheme when the style does not set a toolbar theme.
    val toolbarTheme = mainToolbarStyleAttrs.getResourceId(
        R.styleable.pspdf__MainToolbar_pspdf__toolbarTheme,
        ThemeStyles.toolbarTheme
    )
    mainToolbarStyleAttrs.recycle()
    return toolbarTheme
}
