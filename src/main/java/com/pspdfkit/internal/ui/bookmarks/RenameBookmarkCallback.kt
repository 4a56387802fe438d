/*
 * Applies a name entered in the rename dialog: it hides the dialog first, then passes the new name
 * to onRenameBookMark for the bookmark stored in clickedBookmark.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableState
import com.pspdfkit.bookmarks.Bookmark

internal class RenameBookmarkCallback(
    private val shouldShowRenameDialog: MutableState<Boolean>,
    private val clickedBookmark: MutableState<Bookmark?>,
    private val onRenameBookMark: (Bookmark, String) -> Unit
) : (String) -> Unit {
    override fun invoke(newName: String) {
        shouldShowRenameDialog.value = false
        // When no bookmark is stored, the dialog still closes but nothing is renamed.
        clickedBookmark.value?.let { onRenameBookMark(it, newName) }
    }
}
