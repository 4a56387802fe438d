package com.pspdfkit.compose.theme

/**
 * This class describes the colors used in the UI.
 */
data class UiColorScheme(
    val mainToolbar: MainToolbarColors,
    val settingsColorScheme: SettingsColorScheme,
    val documentInfoColorScheme: DocumentInfoColorScheme
)
