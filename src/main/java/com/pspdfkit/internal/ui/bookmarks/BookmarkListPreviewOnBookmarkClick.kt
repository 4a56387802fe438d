/*
 * This click callback ignores the given bookmark and does nothing.
 */
package com.pspdfkit.internal.ui.bookmarks

import com.pspdfkit.bookmarks.Bookmark

internal object BookmarkListPreviewOnBookmarkClick : (Bookmark) -> Unit {
    override fun invoke(bookmark: Bookmark) = Unit
}
