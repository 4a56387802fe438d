/*
 * Renders one bookmark row for a given list index, combining drag-to-reorder, swipe-to-delete and
 * the row content. Drag state lives in holders passed in by the caller: slideStates maps each
 * bookmark to its slide direction, currentIndex holds the dragged index, and isPlaced with
 * destinationIndex record a finished drop. Reordering and swipe deletion are both enabled only
 * while isEditingState is true. The row is drawn by BookmarkRow over a DismissBackground, followed
 * by a divider.
 */
package com.pspdfkit.internal.ui.bookmarks

import android.content.res.Configuration
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.ui.composables.dragToReorder
import com.pspdfkit.internal.ui.composables.indicateAsDragged

/**
 * Composable that renders a single bookmark item.
 */
internal class BookmarkItemContent(
    private val bookmarks: List<Bookmark>,
    private val slideStates: SnapshotStateMap<Bookmark, SlideState>,
    private val currentIndex: MutableIntState,
    private val isEditingState: MutableState<Boolean>,
    private val isPlaced: MutableState<Boolean>,
    private val destinationIndex: MutableIntState,
    private val onDeleteConfirmed: (Bookmark) -> Unit,
    private val configuration: Configuration,
    private val theme: OutlineViewThemeConfiguration,
    private val bookmarkListValues: BookmarkListValues,
    private val state: BookmarkListState,
    private val isBookmarkAdded: MutableState<Boolean>,
    private val onBookmarkClick: (Bookmark) -> Unit,
    private val clickedBookmark: MutableState<Bookmark?>,
    private val shouldShowRenameDialog: MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // getOrNull makes an out-of-range index render nothing instead of throwing, such as index
        // 5 in a four-item list.
        val bookmark = bookmarks.getOrNull(index) ?: return
        // A bookmark with no entry in slideStates has not been moved by a drag, so it is treated
        // as unshifted.
        val slideState = slideStates[bookmark] ?: SlideState.NONE

        // The animated offset is in pixels because it feeds IntOffset. For example, with
        // itemHeight 120, DOWN animates toward 120, UP toward -120, and NONE back to 0.
        val verticalTranslation by
            animateIntAsState(
                targetValue = when (slideState) {
                    SlideState.DOWN -> itemHeight
                    SlideState.UP -> -itemHeight
                    else -> 0
                },
                label = "drag_to_reorder_vertical_translation"
            )

        // Only the row whose index equals the stored dragged index is styled as dragged.
        val isDragging = currentIndex.intValue == index
        // Keying on the bookmark ties the remembered lambdas and dismiss state to the bookmark,
        // not to its position, so they follow it when rows are reordered.
        key(bookmark) {
            var modifier: Modifier = Modifier
            // Outside edit mode, no drag handling and no translation offset are applied.
            val dragToReorderModifier: Modifier = if (isEditingState.value) {
                // The callbacks are wrapped in remember so the same lambda instances are reused
                // across recompositions. They only write to the shared state holders.
                Modifier.dragToReorder(
                    item = bookmark,
                    bookmarks = bookmarks,
                    itemHeight = itemHeight,
                    onItemsMove = remember {
                        { item: Bookmark, itemSlideState: SlideState ->
                            slideStates[item] = itemSlideState
                        }
                    },
                    onDraggedStart = remember {
                        { draggedIndex: Int ->
                            currentIndex.intValue = draggedIndex
                        }
                    },
                    onDraggedPlaced = remember {
                        { from: Int, destination: Int ->
                            isPlaced.value = true
                            // A drop only records the source and destination indices and raises
                            // isPlaced. This class itself never reorders the bookmarks list.
                            currentIndex.intValue = from
                            destinationIndex.intValue = destination
                        }
                    }
                    // Shift the item while other items are dragged across it.
                ).offset { IntOffset(0, verticalTranslation) }
            } else Modifier
            modifier = modifier.then(dragToReorderModifier)
            // indicateAsDragged is chained after the drag and offset modifiers, and it also
            // applies outside edit mode.
            val composedModifier = modifier.indicateAsDragged(isDragging)
            Column(
                modifier = composedModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The confirm callback returns true for every state change, so every swipe is
                // accepted. Only a completed end-to-start dismissal calls onDeleteConfirmed, which
                // decides what deletion means.
                val swipeToDismissBoxState = rememberDismissState(
                    confirmStateChange = {
                        if (it == DismissValue.DismissedToStart)
                            onDeleteConfirmed(bookmark)
                        true
                    }
                )
                // An empty direction set disables swiping outside edit mode. The threshold is half
                // the screen width, so on a 400dp screen the row must travel 200dp before it
                // counts as dismissed.
                SwipeToDismiss(
                    state = swipeToDismissBoxState,
                    directions = if (isEditingState.value) setOf(DismissDirection.EndToStart) else emptySet(),
                    dismissThresholds = { FixedThreshold((configuration.screenWidthDp / 2).dp) },
                    background = {
                        DismissBackground(
                            dismissState = swipeToDismissBoxState,
                            theme = theme,
                            bookmarkListValues = bookmarkListValues,
                            isEditing = isEditingState.value
                        )
                    },
                    dismissContent = {
                        BookmarkRow(
                            onBookmarkClick = onBookmarkClick,
                            bookmark = bookmark,
                            bookmarks = bookmarks,
                            theme = theme,
                            state = state,
                            isEditing = isEditingState.value,
                            isBookmarkAdded = isBookmarkAdded,
                            onRename = { shouldShowRenameDialog.value = true },
                            bookmarkListValues = bookmarkListValues,
                            clickedBookmark = clickedBookmark
                        )
                    }
                )
                // The divider sits inside the keyed column, so it moves and offsets together with
                // its row.
                Divider()
            }
        }
    }
}
