@file:JvmName("ActivityThemeKt")

package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Three-level fallback: explicit style color, then the color from the theme attribute, then the
 * color resource.
 */
@ColorInt
internal fun TypedArray.getColor(
    context: Context,
    styleAttribute: Int,
    @AttrRes defaultThemeAttribute: Int,
    @ColorRes defaultColor: Int
): Int {
    // If a color is set it is used, otherwise the default theme attribute is resolved, falling back to the default color.
    return if (hasValue(styleAttribute) && isColorType(styleAttribute)) {
        // The default of 0 is never used because hasValue was checked first.
        getColor(styleAttribute, 0)
    } else {
        // Resolve the theme attribute to get its color.
        val resolved = TypedValue()
        // Passing true resolves references, so data holds the final value rather than a resource
        // id.
        if (context.theme.resolveAttribute(defaultThemeAttribute, resolved, true)) {
            // The raw data is used as a color without checking its type, so a non-color theme
            // attribute yields a meaningless value.
            resolved.data
        } else {
            // Used only when the theme does not define the attribute at all.
            ContextCompat.getColor(context, defaultColor)
        }
    }
}

/**
 * Checks if the style attribute value is a color.
 */
internal fun TypedArray.isColorType(styleAttribute: Int): Boolean {
    // Accepts null, any integer-typed value (which covers all color formats) and strings; any
    // other type counts as not a color.
    val value = TypedValue()
    if (getValue(styleAttribute, value)) {
        if (value.type == TypedValue.TYPE_NULL || value.type in TypedValue.TYPE_FIRST_INT..TypedValue.TYPE_LAST_INT || value.type == TypedValue.TYPE_STRING) {
            return true
        }
    }
    // Also returned when getValue finds no data at the index.
    return false
}

/**
 * Same as the overload above, but with no theme attribute step between the style value and the
 * color resource.
 */
@ColorInt
internal fun TypedArray.getColor(
    context: Context,
    styleAttribute: Int,
    @ColorRes defaultColor: Int
): Int {
    // If a color is set it is used, otherwise the default color is returned.
    return if (hasValue(styleAttribute) && isColorType(styleAttribute)) {
        getColor(styleAttribute, 0)
    } else {
        ContextCompat.getColor(context, defaultColor)
    }
}
