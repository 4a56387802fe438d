package com.pspdfkit.compose.state

import com.pspdfkit.compose.provider.DocumentTextProvider

/**
 * State of text selection for one or more pages.
 */
interface TextSelectionState : TextSelector {
    /**
     * Buttons used to move text selection handles.
     */
    enum class DragHandle {
        /**
         * Moves selection start.
         */
        LEFT,

        /**
         * Moves selection end.
         */
        RIGHT,

        /**
         * No dragging.
         */
        NONE;

        /**
         * Swaps which end is dragged, e.g. when a handle is dragged past the opposite one; NONE
         * stays NONE since no handle is active.
         */
        fun flip() = when (this) {
            LEFT -> RIGHT
            RIGHT -> LEFT
            // Keeps the when exhaustive, so adding a handle forces this mapping to be updated.
            NONE -> NONE
        }
    }

    /**
     * Selected text.
     */
    val selection: DocumentTextProvider.TextRange?

    /**
     * Which handle is being dragged to alter selection.
     */
    val draggedHandle: DragHandle

    /**
     * Whether any handle is dragged.
     */
    val isDragging: Boolean
        get() = draggedHandle != DragHandle.NONE

    /**
     * Whether left handle is dragged.
     */
    val isDraggingLeft: Boolean
        get() = draggedHandle == DragHandle.LEFT

    /**
     * Whether right handle is dragged.
     */
    val isDraggingRight: Boolean
        get() = draggedHandle == DragHandle.RIGHT

    /**
     * Whether there is no active selection.
     */
    val isEmpty: Boolean
        get() = selection == null || selection?.isEmpty() == true
}
