/*
 * Ends a drag-to-reorder inside a section bounded by headers. It reports the dragged item against
 * the section's first or last item, then clears every slide state and the drag state.
 */
package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.views.outline.annotations.ListItem
import androidx.compose.runtime.MutableState

internal fun finishReorderWithHeaders(
    onItemPositionSet: (ListItem, ListItem, Int) -> Unit,
    listItems: List<ListItem>,
    itemsBetweenHeaders: MutableList<ListItem>,
    slideStates: MutableMap<ListItem, SlideState>,
    dragDeltaState: MutableState<Float>,
    currentIndexState: MutableState<Int>,
    shouldStopDragToReorderState: MutableState<Boolean>,
) {
    // A negative delta pairs the item with the section's first item. Both branches pass 0 as the
    // position difference. itemsBetweenHeaders must be non-empty, since first() and last() throw
    // otherwise.
    if (dragDeltaState.value < 0) { // Move to top
        onItemPositionSet(
            /* itemA = */ listItems[currentIndexState.value],
            /* itemB = */ listItems[listItems.indexOf(itemsBetweenHeaders.first())],
            /* positionDift = */ 0
        )
    } else { // Move to bottom
        onItemPositionSet(
            /* itemA = */ listItems[currentIndexState.value],
            /* itemB = */ listItems[listItems.indexOf(itemsBetweenHeaders.last())],
            /* positionDift = */ 0
        )
    }

    slideStates += listItems.associateWith { SlideState.NONE }
    // Both the stop flag and the index are cleared so the next drag starts fresh.
    shouldStopDragToReorderState.value = false
    currentIndexState.value = -1
}
