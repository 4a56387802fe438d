/*
 * Lets a Compose list item whose rows all share one height be reordered by dragging it up or down.
 * The item's vertical offset is held in an Animatable that follows the pointer and moves the item
 * through an offset modifier. On each drag step the number of neighbours passed is counted again.
 * Each neighbour crossed is told through updateSlideState to slide UP or DOWN, and is set back to
 * NONE when the drag retreats. On release the item settles on a whole row, and onStopDrag gets the
 * original and new index.
 */
package com.pspdfkit.internal.ui.composables

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Counts the items the dragged item has passed; the count changes once the offset is [offsetToSlide] past an item boundary.
 */
private fun calculateNumberOfSlidItems(
    offsetY: Float,
    itemHeight: Int,
    offsetToSlide: Int,
    previousNumberOfItems: Int
): Int = when {
    // With itemHeight 100 and offsetToSlide 50, offsets 40 give 0, 120 and 149 give 1, and 151
    // gives 2, so the count rises halfway through each row.
    offsetY - offsetToSlide - 1 < 0 -> 0
    ((offsetY + offsetToSlide) / itemHeight).toInt() > (offsetY / itemHeight).toInt() -> (offsetY + offsetToSlide).div(itemHeight).toInt()
    ((offsetY - offsetToSlide - 1) / itemHeight).toInt() < (offsetY / itemHeight).toInt() -> (offsetY / itemHeight).toInt()
    else -> previousNumberOfItems
}

/**
 * [updateSlideState] function should be defined as: updateSlideState(item, slideState)
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
internal fun <T> Modifier.dragToReorder(
    item: T,
    itemList: List<T>,
    itemHeight: Int,
    updateSlideState: (T, SlideState) -> Unit,
    onStartDrag: (originalIndex: Int) -> Unit = {},
    onDrag: (offsetY: Float, originalIndex: Int, currentIndex: Int) -> Unit = { _, _, _ -> },
    onStopDrag: (originalIndex: Int, currentIndex: Int) -> Unit,
) = composed {
    val offsetY = remember { Animatable(0f) }
    pointerInput(Unit) {
        coroutineScope {
            // Worked out once when the gesture detector starts; pointerInput(Unit) does not
            // restart it when itemList changes.
            val originalIndex = itemList.indexOf(item)
            val offsetToSlide = itemHeight.div(2)
            var previousNumberOfItems = 0
            var numberOfSlidItems = 0
            var listOffset = 0
            detectDragGestures(
                onDragStart = {
                    launch { offsetY.stop() }
                        .also { onStartDrag(originalIndex) }
                },
                onDragEnd = {
                    launch {
                        // Snaps to a whole row in the drag direction, so an offset of -230 with
                        // two rows passed animates to -200 when itemHeight is 100.
                        offsetY.animateTo(
                            itemHeight * numberOfSlidItems * sign(offsetY.value)
                        )
                        // Runs only after animateTo returns, in the same coroutine, so the item
                        // has settled first.
                        onStopDrag(originalIndex, originalIndex + listOffset)
                    }
                },
                onDrag = { change, _ ->
                    val newOffsetY = offsetY.value + change.positionChange().y
                    launch {
                        offsetY.snapTo(newOffsetY)
                        // Positive values mean dragging down, negative values mean dragging up,
                        // and 0 means no offset.
                        val direction = sign(offsetY.value).toInt()
                        previousNumberOfItems = numberOfSlidItems
                        // Passes the offset's absolute value, so the same counting works in both
                        // directions.
                        numberOfSlidItems = calculateNumberOfSlidItems(
                            offsetY.value * direction,
                            itemHeight,
                            offsetToSlide,
                            previousNumberOfItems,
                        )
                        when {
                            // The count fell, so the row that was farthest out is reset to NONE.
                            previousNumberOfItems > numberOfSlidItems -> {
                                updateSlideState(
                                    itemList[originalIndex + previousNumberOfItems * direction],
                                    SlideState.NONE
                                )
                            }
                            // Neighbours shift against the drag, so dragging down (direction 1)
                            // marks the passed row UP.
                            numberOfSlidItems != 0 -> {
                                try {
                                    updateSlideState(
                                        itemList[originalIndex + numberOfSlidItems * direction],
                                        if (direction == 1) SlideState.UP else SlideState.DOWN
                                    )
                                } catch (e: IndexOutOfBoundsException) {
                                    // Past either end of the list, the count stays at its previous
                                    // value, so the item cannot pass beyond the list.
                                    numberOfSlidItems = previousNumberOfItems
                                }
                            }
                        }
                        // A signed row count that both onDrag and onStopDrag add to originalIndex.
                        listOffset = numberOfSlidItems * direction
                    }.also { onDrag(newOffsetY, originalIndex, originalIndex + listOffset) }
                    if (change.positionChange() != Offset.Zero) change.consume()
                },
            )
        }
    }
        .offset {
            // Read inside the offset lambda, so offset changes move the item without needing a new
            // composition.
            IntOffset(0, offsetY.value.roundToInt())
        }
}

internal fun Modifier.indicateAsDragged(isDragged: Boolean): Modifier = when {
    // Full opacity plus an 8dp shadow lifts the dragged item above its neighbours.
    isDragged -> alpha(1f).shadow(8.dp)
    else -> this
}
