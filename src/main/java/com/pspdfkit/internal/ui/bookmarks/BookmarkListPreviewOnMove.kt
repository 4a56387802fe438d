/*
 * This move callback ignores both the bookmark and the target index.
 */
package com.pspdfkit.internal.ui.bookmarks

import com.pspdfkit.bookmarks.Bookmark

internal object BookmarkListPreviewOnMove : (Bookmark, Int) -> Unit {
    override fun invoke(
        from: Bookmark,
        to: Int
    ) = Unit
}
