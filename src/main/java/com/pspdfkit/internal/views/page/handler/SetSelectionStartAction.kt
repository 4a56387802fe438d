/*
 * Moves the widget's caret when invoked; a negative position such as -1 puts the caret at the end,
 * at widget.length().
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.views.contentediting.ContentEditingEditText

/**
 * Sets the caret position in a widget.
 */
internal class SetSelectionStartAction(
    private val widget: ContentEditingEditText,
    private val selStart: Int,
) : () -> Unit {
    override fun invoke() {
        widget.setSelection(
            if (selStart < 0) widget.length() else selStart,
        )
    }
}
