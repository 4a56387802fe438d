/*
 * Runs the clear step of the text selection as a suspend operator, so coroutine code calls an
 * instance like a function.
 */
package com.pspdfkit.compose.ui

import com.pspdfkit.compose.state.TextSelectionState

/**
 * Clears the current text selection.
 */
internal class ClearSelectionAction(
    private val textSelectionState: TextSelectionState,
) {
    suspend operator fun invoke() {
        textSelectionState.clearTextSelection()
    }
}
