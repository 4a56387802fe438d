package com.pspdfkit.ui.settings

import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode

/**
 * The page options the settings view shows and changes; the view passes a changed copy back.
 */
data class SettingsOptions(
    var scrollMode: PageScrollMode,
    var layoutMode: PageLayoutMode,
    var scrollDirection: PageScrollDirection,
)
