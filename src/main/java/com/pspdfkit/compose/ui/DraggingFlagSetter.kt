package com.pspdfkit.compose.ui

import R.j0_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback that stores the given value in the dragging flag.
 */
internal class DraggingFlagSetter(
    private val isDragging: j0_2<AtomicBoolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Stores into the shared atomic flag so readers on other threads see the latest value.
        getIsDragging(isDragging).set(value)
    }
}
