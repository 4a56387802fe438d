package com.pspdfkit.compose.state

import com.pspdfkit.compose.provider.DocumentTextProvider

/**
 * [TextSelectionState] implementation that delegates selection changes to a [TextSelector].
 */
class TextSelectionStateImpl(
    override val selection: DocumentTextProvider.TextRange? = null,
    override val draggedHandle: TextSelectionState.DragHandle = TextSelectionState.DragHandle.NONE,
    selector: TextSelector,
) : TextSelectionState, TextSelector by selector
