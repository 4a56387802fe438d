/*
 * Callback that clears the shared added flag, so the row stops being shown as freshly added.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableState

internal class BookmarkAddedResetter(
    private val isBookmarkAdded: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        isBookmarkAdded.value = false
    }
}
