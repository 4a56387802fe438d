package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.exceptions.PSPDFKitException
import com.pspdfkit.internal.contentediting.models.ContentRef
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.undo.contentediting.undoData

/**
 * Callback for adding a new text block.
 */
internal class AddNewTextBlockCallback(
    private val contentRef: ContentRef?,
    private val text: String,
    private val handler: ContentEditingModeHandler,
) : (TextBlock) -> Unit {
    /**
     * The undo data is read before any insertion so the recorded undo captures the block as it was
     * before the reference or text went in.
     */
    override fun invoke(textBlock: TextBlock) {
        // Obtain an undo for the new text block.
        val undoUpdate = textBlock.undoData

        // Insert the reference on the new text block; if there is none or it fails, insert the text provided.
        val contentRefInserted = if (contentRef != null) {
            try {
                handler.handler.insertContentRef(
                    textBlock,
                    null,
                    contentRef.textBlockId,
                    contentRef.version,
                    contentRef.range,
                )
                true
            } catch (e: PSPDFKitException) {
                // A failed reference insertion is not rethrown; it falls through to inserting the
                // plain text instead.
                false
            }
        } else {
            false
        }
        // Empty text is skipped, so a failed reference with no text leaves the block unchanged
        // apart from the undo record.
        if (!contentRefInserted && text.isNotEmpty()) {
            // Insert text if and only if it's not empty.
            handler.handler.insertText(textBlock, text)
        }

        // Record the change for undo/redo.
        handler.recordNativeChangeUndoRedoForTextBlock(textBlock, undoUpdate)
    }
}
