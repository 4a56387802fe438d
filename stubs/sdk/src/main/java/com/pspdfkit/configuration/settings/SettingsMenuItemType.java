package com.pspdfkit.configuration.settings;

/**
 * Stand-in for the PDF SDK's SettingsMenuItemType (the SDK is not served by any registry): only
 * the settings items the tree names.
 */
public enum SettingsMenuItemType {
    PRESETS,
    PAGE_TRANSITION,
    PAGE_LAYOUT,
    SCROLL_DIRECTION,
    THEME,
    SCREEN_AWAKE
}
