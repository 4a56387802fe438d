/*
 * Composable content for one bookmark row inside a swipe container. It builds a BookmarkListItem
 * from the theme's item styling, the shared list state and the list's size values. The row is
 * marked as added when it matches state.addedBookmark while the added flag is set, or when it is
 * the only bookmark. Clearing that highlight goes through a remembered BookmarkAddedResetter,
 * which writes the same isBookmarkAdded state this item reads. Clicks go through
 * BookmarkClickHandler, which shares the editing, clicked-bookmark and rename-dialog states.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration

internal class BookmarkSwipeItem(
    private val theme: OutlineViewThemeConfiguration,
    private val state: BookmarkListState,
    private val bookmark: Bookmark,
    private val bookmarks: List<Bookmark>,
    private val bookmarkListValues: BookmarkListValues,
    private val isEditing: MutableState<Boolean>,
    private val isBookmarkAdded: MutableState<Boolean>,
    private val onBookmarkClick: (Bookmark) -> Unit,
    private val clickedBookmark: MutableState<Bookmark?>,
    private val shouldShowRenameDialog: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override operator fun invoke(rowScope: RowScope) {
        // with(this) only makes the receiver explicit; members resolve the same way without it.
        with(this@BookmarkSwipeItem) {
            // The editing flag is what the list item receives as isEditing.
            val shouldAllowSwipeToDelete = isEditing.value
            val bookmarkListItemStyling = theme.getBookmarkListItemStyling()
            // A freshly added bookmark, or the only one in the list, is shown as added.
            val isAdded = (state.addedBookmark?.uuid == bookmark.uuid && isBookmarkAdded.value) ||
                bookmarks.size == 1
            // For three bookmarks, isAdded is true only for the one whose uuid equals
            // state.addedBookmark's while isBookmarkAdded is true. The click handler is built anew
            // on each recomposition, unlike the remembered resetter, so it captures this call's
            // bookmark and states.
            BookmarkListItem(
                bookmark = bookmark,
                state = state,
                styling = bookmarkListItemStyling,
                isEditing = shouldAllowSwipeToDelete,
                isAdded = isAdded,
                onAddAnimationDismissed = remember { BookmarkAddedResetter(isBookmarkAdded) },
                bookmarkListValues = bookmarkListValues,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick =
                                BookmarkClickHandler(
                                    bookmark,
                                    state,
                                    onBookmarkClick,
                                    clickedBookmark,
                                    isEditing,
                                    shouldShowRenameDialog,
                                ),
                        ),
            )
        }
    }
}
