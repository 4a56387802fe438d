/*
 * Collects rendered text blocks, counting each one in the shared counter and caching it on the
 * handler before refreshing the view.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class TextBlockRenderingCollector(
    private val renderedCount: Ref.IntRef,
    private val handler: ContentEditingModeHandler,
    private val currentMatrixHash: Long,
) : FlowCollector<ContentEditingResult<RenderTextBlockResult>> {
    override suspend fun emit(value: ContentEditingResult<RenderTextBlockResult>) {
        renderedCount.element += 1
        // Keyed by block id, so a re-render replaces the earlier entry; the matrix hash is kept
        // with it.
        handler.renderedTextBlocks[value.convertedJSONResult.id] = ContentEditingModeHandler.TextRendering(
            value.convertedJSONResult,
            currentMatrixHash,
        )
        handler.updateView()
    }
}
