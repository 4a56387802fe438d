/*
 * Applies a selection to the widget when invoked, treating negative bounds as open ends.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.views.contentediting.ContentEditingEditText

/**
 * Sets a selection range in a widget.
 */
internal class SetSelectionRangeAction(
    private val widget: ContentEditingEditText,
    private val selStart: Int,
    private val selEnd: Int,
) : () -> Unit {
    override fun invoke() {
        // For example, (-1, -1) selects all text, from 0 to length().
        widget.setSelection(
            if (selStart < 0) 0 else selStart,
            if (selEnd < 0) widget.length() else selEnd,
        )
    }
}
