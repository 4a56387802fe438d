package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.MutableState

// Write of the drag delta state of the annotation list, as UpdateDragState calls it (the other
// reorder state reads and writes are in ReorderStateAccess.kt).

internal fun writeDragDelta(state: MutableState<Float>, value: Float) {
    state.value = value
}
