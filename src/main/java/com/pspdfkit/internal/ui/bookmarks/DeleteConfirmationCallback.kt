package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import com.pspdfkit.bookmarks.Bookmark

/** Reports a bookmark swiped to the start as deleted; every state change is accepted. */
@OptIn(ExperimentalMaterialApi::class)
internal class DeleteConfirmationCallback(
    private val onDeleteConfirmed: (Bookmark) -> Unit,
    private val bookmark: Bookmark,
) : (DismissValue) -> Boolean {

    /**
     * Any other dismiss value, including a swipe toward the end, is accepted but deletes nothing.
     */
    override operator fun invoke(it: DismissValue): Boolean {
        if (it == DismissValue.DismissedToStart) {
            onDeleteConfirmed(bookmark)
        }
        // Returning true always lets the dismiss state settle, whichever direction was swiped.
        return true
    }
}
