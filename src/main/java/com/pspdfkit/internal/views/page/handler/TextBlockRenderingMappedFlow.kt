/*
 * Maps a TextBlock flow lazily to rendering results, so nothing runs until collect is called. Each
 * collect call collects the upstream again, wrapping the caller's collector in a new
 * TextBlockRenderingMapCollector with this flow's handler, matrix and page size.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockResult
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.utils.Size
import na.Flow
import na.FlowCollector

/**
 * Flow that maps each text block of the upstream flow to its rendering result.
 */
class TextBlockRenderingMappedFlow(
    private val upstream: Flow<TextBlock>,
    private val handler: ContentEditingModeHandler,
    private val matrix: Matrix,
    private val pageSize: Size
) : Flow<ContentEditingResult<RenderTextBlockResult>> {
  /**
   * Suspends until the upstream finishes. Failures from upstream, rendering or the caller's
   * collector propagate out of this call.
   */
  override suspend fun collect(
      collector: FlowCollector<ContentEditingResult<RenderTextBlockResult>>
  ) = upstream.collect(TextBlockRenderingMapCollector(collector, handler, matrix, pageSize))
}
