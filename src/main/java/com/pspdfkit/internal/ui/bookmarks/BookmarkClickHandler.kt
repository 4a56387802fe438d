/*
 * Click callback for one bookmark row. It records which bookmark was clicked in shared state, then
 * branches on whether the list is in editing mode.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableState
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState

/** Opens the bookmark, or in editing mode offers to rename it when renaming is enabled. */
internal class BookmarkClickHandler(
    private val bookmark: Bookmark,
    private val state: BookmarkListState,
    private val onBookmarkClick: (Bookmark) -> Unit,
    private val clickedBookmark: MutableState<Bookmark?>,
    private val isEditing: MutableState<Boolean>,
    private val shouldShowRenameDialog: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        // This is set before the branch, so it changes on every click. That includes an
        // editing-mode click with renaming disabled, which otherwise does nothing.
        clickedBookmark.value = bookmark
        if (isEditing.value) {
            if (state.bookmarkRenamingEnabled) {
                shouldShowRenameDialog.value = true
            }
        } else {
            onBookmarkClick(bookmark)
        }
    }
}
