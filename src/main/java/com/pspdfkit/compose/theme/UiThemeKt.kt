/*
 * Provides the UI color scheme to Compose through a composition local that falls back to the
 * default scheme, plus a composable returning custom colors.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.pspdfkit.internal.ui.theme.defaultColorScheme
import com.pspdfkit.internal.ui.theme.getCustomUiColors

/**
 * Static local: changing the provided scheme recomposes the whole provided subtree, and readers
 * with no provider above get defaultColorScheme().
 */
val LocalPdfColorScheme: ProvidableCompositionLocal<UiColorScheme> = staticCompositionLocalOf { defaultColorScheme() }

@Composable
fun getUiColors(): UiColorScheme = getCustomUiColors()
