package com.pspdfkit.compose.ui

import com.pspdfkit.compose.state.TextSelectionState
import i0.f_2
import ka.M_2
import ka.d

/**
 * A non-suspend lambda that clears the current text selection by launching
 * a suspend action for clearing the selection.
 */
internal class ClearSelectionHandler(
    private val scope: M_2,
    private val textSelectionState: TextSelectionState,
) : (f_2) -> Unit {
    /**
     * The pressed position is ignored; any press clears the whole selection.
     */
    override fun invoke(offset: f_2) {
        onPress(offset)
    }

    private fun onPress(offset: f_2) {
        // Clearing is launched on scope because this callback cannot suspend.
        scope.d { ClearSelectionAction(textSelectionState).invoke() }
    }
}
