/*
 * Builds Compose styling objects for the bookmark list from the outline view theme by mapping
 * theme icons and colors onto item and bottom-bar styling holders. The item sub-text color is not
 * a separate theme value. It is a brightened copy of the default text color, so the two always
 * stay linked.
 */
package com.pspdfkit.internal.ui.bookmarks

import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.utilities.ColorUtils

/**
 * Return item styling from the outline view theme colors.
 */
internal fun OutlineViewThemeConfiguration.getBookmarkListItemStyling(): BookmarkListItemStyling =
    BookmarkListItemStyling(
        dragHandleIcon = bookmarksDragHandleIcon,
        defaultTextColor = defaultTextColor,
        defaultSubTextColor = ColorUtils.brightenColor(defaultTextColor),
        accentColor = bookmarksCurrentPageColor,
    )

/**
 * Return bottom bar styling from the outline view theme colors.
 */
internal fun OutlineViewThemeConfiguration.getBookmarkListBottomBarStyling(isEditing: Boolean) =
    BookmarkListBottomBarStyling(
        backgroundColor = bookmarksBarBackgroundColor,
        addIcon = bookmarksAddIcon,
        editingIcon = if (isEditing) {
            // The editing slot changes icon with isEditing: the done icon while editing, the edit
            // icon otherwise.
            bookmarksDoneIcon
        } else {
            bookmarksEditIcon
        },
        iconColor = bookmarksBarIconColor,
    )
