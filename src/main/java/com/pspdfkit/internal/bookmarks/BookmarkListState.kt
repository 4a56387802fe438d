package com.pspdfkit.internal.bookmarks

import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration

/**
 * What the bookmark list shows: its theme, the bookmarks, the current page, the bookmark just
 * added, and which of adding, editing and renaming are allowed. The view model starts from the
 * defaults and replaces it with copies.
 */
data class BookmarkListState(
    val themeConfiguration: OutlineViewThemeConfiguration? = null,
    val bookmarks: List<Bookmark> = emptyList(),
    val pageIndex: Int = 0,
    val addedBookmark: Bookmark? = null,
    val isParentVisible: Boolean = false,
    val showPageLabels: Boolean = false,
    val bookmarkEditingEnabled: Boolean = false,
    val bookmarkRenamingEnabled: Boolean = false,
    val dirtyPages: MutableSet<Int> = LinkedHashSet(),
    val addButtonEnabled: Boolean = false,
)
