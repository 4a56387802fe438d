/*
 * Drag callback that sets isPlaced and records the current and destination indices in one call.
 * SwapBookmarksEffect later reads these same states to move the bookmark.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class DragMoveHandler(
    private val isPlaced: MutableState<Boolean>,
    private val currentIndex: MutableIntState,
    private val destinationIndex: MutableIntState,
) : (Int, Int) -> Unit {

    override fun invoke(newCurrentIndex: Int, newDestinationIndex: Int) {
        isPlaced.value = true
        currentIndex.intValue = newCurrentIndex
        destinationIndex.intValue = newDestinationIndex
    }
}
