/*
 * Maps settings-menu enums and the current settings state to drawable and string resource IDs.
 * Labels and the transition icon depend on the options in SettingsState, while the layout and
 * direction icons depend only on the enum value. Menu item types that match no branch yield 0
 * instead of a resource.
 */
package com.pspdfkit.ui.settings.components

import com.pspdfkit.R
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.ui.settings.SettingsState

/**
 * Per-page mode always gets the jump icon. Any other mode gets a continuous icon chosen by the
 * state's scroll direction, so a continuous mode with horizontal direction yields the horizontal
 * continuous icon.
 */
internal fun SettingsState.getDirectionIcon(it: PageScrollMode): Int {
    return when {
        it == PageScrollMode.PER_PAGE -> R.drawable.pspdf__ic_settings_jump
        this.options.scrollDirection == PageScrollDirection.HORIZONTAL ->
            R.drawable.pspdf__ic_settings_continuous_horizontal
        else -> R.drawable.pspdf__ic_settings_continuous_vertical
    }
}

/**
 * Any layout mode other than single or double falls back to the automatic icon.
 */
internal val PageLayoutMode.icon: Int
    get() = when (this) {
        PageLayoutMode.SINGLE -> R.drawable.pspdf__ic_settings_single_layout
        PageLayoutMode.DOUBLE -> R.drawable.pspdf__ic_settings_double_layout
        else -> R.drawable.pspdf__ic_settings_automatic_layout
    }

internal val PageScrollDirection.icon: Int
    get() = when (this) {
        PageScrollDirection.HORIZONTAL -> R.drawable.pspdf__ic_settings_horizontal
        else -> R.drawable.pspdf__ic_settings_vertical
    }

/**
 * Returns the label of the value currently selected for the given menu item, read from the state's
 * options. Types that match no branch return 0.
 */
internal fun SettingsState.getLabel(type: SettingsMenuItemType): Int {
    return when (type) {
        SettingsMenuItemType.PAGE_TRANSITION -> {
            when (this.options.scrollMode) {
                PageScrollMode.PER_PAGE -> R.string.pspdf__settings_menu_jump
                else -> R.string.pspdf__settings_menu_continuous
            }
        }
        SettingsMenuItemType.PAGE_LAYOUT -> {
            when (this.options.layoutMode) {
                PageLayoutMode.SINGLE -> R.string.pspdf__settings_menu_single
                PageLayoutMode.DOUBLE -> R.string.pspdf__settings_menu_double
                else -> R.string.pspdf__settings_menu_auto
            }
        }
        SettingsMenuItemType.SCROLL_DIRECTION -> {
            when (this.options.scrollDirection) {
                PageScrollDirection.HORIZONTAL -> R.string.pspdf__settings_menu_horizontal
                else -> R.string.pspdf__settings_menu_vertical
            }
        }
        else -> 0
    }
}

/**
 * Fixed title for each menu item. Other types give 0, as in getLabel.
 */
internal val SettingsMenuItemType.title: Int
    get() = when (this) {
        SettingsMenuItemType.PAGE_TRANSITION -> R.string.pspdf__settings_menu_page_transition
        SettingsMenuItemType.PAGE_LAYOUT -> R.string.pspdf__settings_menu_page_layout
        SettingsMenuItemType.SCROLL_DIRECTION -> R.string.pspdf__settings_menu_scroll_direction
        else -> 0
    }
