package com.pspdfkit.internal.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pspdfkit.compose.theme.DocumentInfoColorScheme
import com.pspdfkit.compose.theme.MainToolbarColors
import com.pspdfkit.compose.theme.SettingsColorScheme
import com.pspdfkit.compose.theme.ToolbarPopupColors
import com.pspdfkit.compose.theme.UiColorScheme

/**
 * The scheme used where no parent composition provides one: dark text and icons on white.
 */
internal fun defaultColorScheme(): UiColorScheme = UiColorScheme(
    mainToolbar = MainToolbarColors(
        backgroundColor = Color.White,
        textColor = Color.Black,
        popup = ToolbarPopupColors(backgroundColor = Color.White),
    ),
    settingsColorScheme = SettingsColorScheme(
        selectedColor = Color.Black,
        unselectedColor = Color.Gray,
        unselectedTextColor = Color.Gray,
        background = Color.White,
        dividerColor = Color.LightGray,
        titleTextColor = Color.Black,
        labelTextColor = Color.Gray,
    ),
    documentInfoColorScheme = DocumentInfoColorScheme(
        backgroundColor = Color.White,
        groupTitleTextColor = Color.Black,
        groupIconColor = Color.Black,
    ),
)

/**
 * The app sets no colors of its own for these views, so this is the default scheme.
 */
@Composable
internal fun getCustomUiColors(): UiColorScheme = defaultColorScheme()
