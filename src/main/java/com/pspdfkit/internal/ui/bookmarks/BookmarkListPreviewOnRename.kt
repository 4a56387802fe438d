/*
 * This rename callback discards the bookmark and the new name without renaming anything.
 */
package com.pspdfkit.internal.ui.bookmarks

import com.pspdfkit.bookmarks.Bookmark

internal object BookmarkListPreviewOnRename : (Bookmark, String) -> Unit {
    override fun invoke(
        bookmark: Bookmark,
        name: String
    ) = Unit
}
