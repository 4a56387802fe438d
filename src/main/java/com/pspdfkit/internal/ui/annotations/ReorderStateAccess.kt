package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Reads and writes of the drag-to-reorder states of the annotation list, as its reorder
// callbacks (FinishReorder, MarkPlacedAndMove, VerticalTranslationOffset...) call them.

internal fun readVerticalTranslation(state: State<Int>): Int = state.value

internal fun readDragDelta(state: MutableState<Float>): Float = state.value

internal fun readCurrentIndex(state: MutableState<Int>): Int = state.value

internal fun readDestinationIndex(state: MutableState<Int>): Int = state.value

internal fun writeCurrentIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun writeDestinationIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun writeIsPlaced(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun writeShouldStopDragToReorder(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
