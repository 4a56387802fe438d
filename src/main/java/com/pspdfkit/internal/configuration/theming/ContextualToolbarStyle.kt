/*
 * Resolves the contextual toolbar's colors once, at construction, from the
 * pspdf__ContextualToolbar styleable, where the theme's pspdf__contextualToolbarStyle attribute
 * and then the PSPDFKit_ContextualToolbar style supply the values. Background and border colors
 * fall back first to a theme color attribute and then to a color resource. Icon and alternate
 * colors fall back straight to a resource. When the context has no theme, the same resources are
 * used with no theme lookup.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import resources.ThemeAttributes

/**
 * Theme configuration for Contextual Toolbar.
 */
internal class ContextualToolbarStyle(val context: Context) {
    @ColorInt
    val backgroundColor: Int

    @ColorInt
    val borderColor: Int

    @ColorInt
    val submenuBackgroundColor: Int

    @ColorInt
    val submenuBorderColor: Int

    @ColorInt
    val iconsColor: Int

    @ColorInt
    var iconsColorActivated: Int

    @ColorInt
    val alternateBackgroundColor: Int

    /**
     * Every property is assigned in both branches, so Kotlin's definite-assignment check fails if
     * a new field is set in only one.
     */
    init {
        // Read contextual toolbar specific attributes.
        val contextualToolbarStyleAttrs: TypedArray? = context.theme?.obtainStyledAttributes(
            null,
            R.styleable.pspdf__ContextualToolbar,
            R.attr.pspdf__contextualToolbarStyle,
            R.style.PSPDFKit_ContextualToolbar
        )

        if (contextualToolbarStyleAttrs != null) {
            // With the four-argument getColor, a set color value wins. Otherwise
            // ThemeAttributes.themeColorDark is resolved against the theme, and if that fails,
            // pspdf__color_dark is loaded.
            backgroundColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__backgroundColor,
                ThemeAttributes.themeColorDark,
                R.color.pspdf__color_dark
            )
            borderColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__borderColor,
                ThemeAttributes.themeColorDark,
                R.color.pspdf__color_dark
            )

            submenuBackgroundColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__submenuBackgroundColor,
                ThemeAttributes.themeColor,
                R.color.pspdf__color
            )
            submenuBorderColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__submenuBorderColor,
                ThemeAttributes.themeColor,
                R.color.pspdf__color
            )

            // These use the three-argument getColor, which skips the theme-attribute step and goes
            // from the style value straight to the color resource.
            iconsColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__iconsColor,
                R.color.pspdf__color_white
            )
            iconsColorActivated = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__iconsColorActivated,
                R.color.pspdf__color_white
            )

            alternateBackgroundColor = contextualToolbarStyleAttrs.getColor(
                context,
                R.styleable.pspdf__ContextualToolbar_pspdf__alternateBackgroundColor,
                R.color.pspdf__gray_10
            )

            // Recycled only after every read, because the TypedArray must not be used after this
            // call.
            contextualToolbarStyleAttrs.recycle()
        } else {
            // Without a theme no attributes can be read, so resource colors are used directly, and
            // each border color is copied from its background.
            backgroundColor = ContextCompat.getColor(context, R.color.pspdf__color_dark)
            borderColor = backgroundColor
            submenuBackgroundColor = ContextCompat.getColor(context, R.color.pspdf__color)
            submenuBorderColor = submenuBackgroundColor
            iconsColor = ContextCompat.getColor(context, R.color.pspdf__color_white)
            iconsColorActivated = ContextCompat.getColor(context, R.color.pspdf__color_white)
            alternateBackgroundColor = ContextCompat.getColor(context, R.color.pspdf__gray_10)
        }
    }
}
