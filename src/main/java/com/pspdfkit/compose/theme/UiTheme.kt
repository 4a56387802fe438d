package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable

/**
 * Reads the nearest provided scheme, so colors follow whatever a parent composition supplies.
 */
object UiTheme {
    /**
     * Retrieves the current [UiColorScheme] at the call site's position in the hierarchy.
     */
    val colors: UiColorScheme
        @Composable
        get() = LocalPdfColorScheme.current
}
