/*
 * Replays a stored move-and-resize of a content-editing text block in either direction, choosing
 * the anchor and size by an undo flag. performUndo and performRedo both go through one shared
 * routine, which looks up the modified block and hands the change to the active page mode handler
 * for that page. If no such handler exists, it applies the change to the block directly. Any
 * exception is rethrown as UndoEditFailedException.
 */
package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.contentediting.models.UpdateInfo
import com.pspdfkit.internal.specialMode.handler.ContentEditingSpecialModeHandler
import com.pspdfkit.internal.undo.BaseUndoExecutor
import com.pspdfkit.undo.exceptions.UndoEditFailedException

internal class ContentEditingTextBlockMoveAndResizeUndoExecutor(
    private val handler: ContentEditingSpecialModeHandler,
    listener: BaseUndoExecutor.UndoExecutorListener<in ContentEditingTextBlockMoveAndResizeEdit>? = null
) : ContentEditingUndoExecutor<ContentEditingTextBlockMoveAndResizeEdit>(
    ContentEditingTextBlockMoveAndResizeEdit::class.java,
    listener
) {

    private fun performUndoRedoOperation(
        edit: ContentEditingTextBlockMoveAndResizeEdit,
        isUndo: Boolean
    ) {
        try {
            // With no modified block for this page and id, the edit is skipped without error,
            // because the return leaves from inside the try.
            val textBlock = handler.getModifiedTextBlock(edit.pageIndex, edit.textBlockId)
                ?: return

            // Only a mode handler showing the edit's page takes this path; its lambda parameter
            // shadows the outer handler.
            handler.activePageModeHandlers.find { handler -> handler.pageIndex == edit.pageIndex }?.let { modeHandler ->
                val (point, size) = edit.getAnchor(isUndo)?.asPointF to edit.getSize(isUndo)
                modeHandler.moveAndResizeTextBlock(
                    textBlock,
                    point,
                    size
                )
                // Marks the moved block as that page handler's selected block.
                modeHandler.selectedTextBlock = textBlock.id
            } ?: run {
                edit.getAnchor(isUndo)?.let {
                    textBlock.moveAnchorTo(it)
                }
                edit.getSize(isUndo)?.let {
                    // The result of setWidth is cast to UpdateInfo; if the cast fails, the catch
                    // below wraps the exception.
                    val result = handler.setWidth(textBlock, it.toFloat())
                    textBlock.setNewUpdateInfo(result.convertedJSONResult as UpdateInfo, null)
                }
            }

        } catch (e: Exception) {
            // For example, a failed redo gives "Content Editing redo operation failed".
            val operationName = if (isUndo) "undo" else "redo"
            throw UndoEditFailedException("Content Editing $operationName operation failed", e)
        }
    }

    override fun performRedo(edit: ContentEditingTextBlockMoveAndResizeEdit) {
        performUndoRedoOperation(edit, false)
    }

    override fun performUndo(edit: ContentEditingTextBlockMoveAndResizeEdit) {
        performUndoRedoOperation(edit, true)
    }

}
