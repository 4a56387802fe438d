package com.pspdfkit.ui.settings

/**
 * What the settings view shows: the current options.
 */
data class SettingsState(
    val options: SettingsOptions,
)
