/*
 * Callback that writes a bookmark's slide state into a snapshot map keyed by bookmark. Any earlier
 * entry for that bookmark is replaced.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.ui.composables.SlideState

internal class SlideStateSetter(
    private val slideStates: SnapshotStateMap<Bookmark, SlideState>,
) : (Bookmark, SlideState) -> Unit {

    override fun invoke(bookmark: Bookmark, slideState: SlideState) {
        slideStates[bookmark] = slideState
    }
}
