package com.pspdfkit.compose.state

/**
 * Recipient of drag handle move data.
 */
internal fun interface TextSelectionDragChange {
    /**
     * Suspends, so the recipient may run further suspending work before returning for each handle
     * change.
     */
    suspend fun onDragChanged(dragHandle: TextSelectionState.DragHandle)
}
