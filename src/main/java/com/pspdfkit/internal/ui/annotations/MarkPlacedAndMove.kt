/*
 * Records a drop by setting the placed flag and storing the source and destination indices, which
 * finishReorder later reads before resetting them.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.MutableState

internal class MarkPlacedAndMove(
    private val isPlacedState: MutableState<Boolean>,
    private val currentIndexState: MutableState<Int>,
    private val destinationIndexState: MutableState<Int>,
) : (Int, Int) -> Unit {

    override fun invoke(currentIndex: Int, destinationIndex: Int) {
        isPlacedState.value = true
        currentIndexState.value = currentIndex
        destinationIndexState.value = destinationIndex
    }
}
