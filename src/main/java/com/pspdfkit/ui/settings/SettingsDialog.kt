package com.pspdfkit.ui.settings

import android.content.res.Resources

/**
 * The settings dialog; it fills the screen on small screens (smallest width under 600dp).
 */
class SettingsDialog {
    companion object {
        @JvmStatic
        fun isFullscreen(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp < 600
    }
}
