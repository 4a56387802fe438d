package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.ui.composables.SlideState
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

/** Applies a finished drag: moves the dragged bookmark, resets every slide state and clears the drag markers. */
internal class SwapBookmarksEffect(
    private val currentIndex: MutableIntState,
    private val destinationIndex: MutableIntState,
    private val bookmarks: List<Bookmark>,
    private val slideStates: SnapshotStateMap<Bookmark, SlideState>,
    private val isPlaced: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Equal indices mean the drag ended where it started, so the list order and slide states
        // are left as they are.
        if (currentIndex.intValue != destinationIndex.intValue) {
            // Moves in place, shifting the bookmarks in between, so the list handed in has to be
            // mutable and both indices must lie within it.
            Collections.rotate(
                bookmarks.subList(
                    minOf(currentIndex.intValue, destinationIndex.intValue),
                    maxOf(currentIndex.intValue, destinationIndex.intValue) + 1,
                ),
                if (currentIndex.intValue < destinationIndex.intValue) -1 else 1,
            )
            // Every bookmark goes back to NONE so no item keeps its drag offset after the move.
            slideStates.putAll(bookmarks.associateBy({ it }, { SlideState.NONE }))
        }
        // Runs even without a swap, so the next drag starts from a cleared index.
        currentIndex.intValue = -1
        isPlaced.value = false
    }
}
