/*
 * When the list state holds a newly added bookmark, this sets isBookmarkAdded and animates the
 * lazy list to that bookmark's index.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState

suspend fun scrollToAddedBookmark(
    state: BookmarkListState,
    bookmarks: List<Bookmark>,
    listState: LazyListState,
    isBookmarkAdded: MutableState<Boolean>
) {
    state.addedBookmark?.let { added ->
        isBookmarkAdded.value = true
        val originalIndex = bookmarks.indexOf(added)
        // Scrolling happens only for an index above 0. A bookmark missing from the list (-1) or
        // one at index 0 leaves the scroll position unchanged.
        if (!(originalIndex == -1) && originalIndex > 0) {
            listState.animateScrollToItem(originalIndex)
        }
    }
}
