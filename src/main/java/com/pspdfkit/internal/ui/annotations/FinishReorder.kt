package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.ui.composables.SlideState
import com.pspdfkit.internal.views.outline.annotations.ListItem
import androidx.compose.runtime.MutableState

/**
 * Finishes reordering of an item. This will reset all slide states to [SlideState.NONE] and reset
 * the [currentIndexState] to -1.
 */
internal fun finishReorder(
    onItemPositionSet: (ListItem, ListItem, Int) -> Unit,
    listItems: List<ListItem>,
    slideStates: MutableMap<ListItem, SlideState>,
    dragDeltaState: MutableState<Float>,
    currentIndexState: MutableState<Int>,
    destinationIndexState: MutableState<Int>,
    isPlacedState: MutableState<Boolean>,
) {
    // A negative drag delta means the item was dragged upward, so it lands before the destination
    // item (shift -1); otherwise after it (+1).
    val dropPositionIsHigher = dragDeltaState.value < 0

    // Must run before the index is reset below, because it reads the current index; -1 would make
    // the lookup throw.
    onItemPositionSet(
        /* itemA = */ listItems[currentIndexState.value],
        /* itemB = */ listItems[destinationIndexState.value],
        /* positionDift = */ if (dropPositionIsHigher) -1 else 1
    )

    // Overwrites every item's slide state in one step, so no stale slide remains for items that
    // moved.
    slideStates += listItems.associateWith { SlideState.NONE }
    currentIndexState.value = -1
    isPlacedState.value = false
}
