/*
 * Stores each drag update in shared states. It also flags whether the item just beyond the
 * destination, in the drag direction, is a header.
 */
package com.pspdfkit.internal.ui.annotations

import com.pspdfkit.internal.annotations.isHeader
import com.pspdfkit.internal.views.outline.annotations.ListItem
import androidx.compose.runtime.MutableState

internal class UpdateDragState(
    private val listItems: List<ListItem>,
    private val dragDeltaState: MutableState<Float>,
    private val currentIndexState: MutableState<Int>,
    private val destinationIndexState: MutableState<Int>,
    private val shouldStopDragToReorderState: MutableState<Boolean>,
) : (Float, Int, Int) -> Unit {
    override fun invoke(dragDelta: Float, currentIndex: Int, destinationIndex: Int) {
        // Update the drag state.
        dragDeltaState.value = dragDelta
        currentIndexState.value = currentIndex
        destinationIndexState.value = destinationIndex
        // Dragging up to index 3 checks item 2, and dragging down checks item 4. At either end of
        // the list this lookup goes out of range.
        val nextItem = if (dragDelta < 0) listItems[destinationIndex - 1] else listItems[destinationIndex + 1]
        shouldStopDragToReorderState.value = nextItem.isHeader()
    }
}
