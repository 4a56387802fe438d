package com.pspdfkit.compose.ui

import com.pspdfkit.compose.state.TextSelectionState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A non-suspend lambda that clears the current text selection by launching
 * a suspend action for clearing the selection.
 */
internal class ClearSelectionHandler(
    private val scope: CoroutineScope,
    private val textSelectionState: TextSelectionState,
) : (Offset) -> Unit {
    /**
     * The pressed position is ignored; any press clears the whole selection.
     */
    override fun invoke(offset: Offset) {
        onPress(offset)
    }

    private fun onPress(offset: Offset) {
        // Clearing is launched on scope because this callback cannot suspend.
        scope.launch { ClearSelectionAction(textSelectionState).invoke() }
    }
}
