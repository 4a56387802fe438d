package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback that stores the given value in the dragging flag.
 */
internal class DraggingFlagSetter(
    private val isDragging: MutableState<AtomicBoolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Stores into the shared atomic flag so readers on other threads see the latest value.
        isDragging.value.set(value)
    }
}
