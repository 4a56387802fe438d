/*
 * This delete callback ignores the given bookmark and performs no deletion.
 */
package com.pspdfkit.internal.ui.bookmarks

import com.pspdfkit.bookmarks.Bookmark

internal object BookmarkListPreviewOnDelete : (Bookmark) -> Unit {
    override fun invoke(bookmark: Bookmark) = Unit
}
