package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Gives [content] the colour scheme [UiTheme.colors] reads there.
 */
@Composable
fun UiTheme(colorScheme: UiColorScheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalPdfColorScheme provides colorScheme, content = content)
}
