/*
 * Sits between an upstream flow and a downstream collector. Each received value is cast to
 * TextBlock, rendered by the handler with a fixed matrix and page size, and the result is emitted
 * downstream one-to-one and in order.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockResult
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.utils.Size
import na.FlowCollector

/**
 * Flow collector that renders each received text block and emits the rendering result downstream.
 */
class TextBlockRenderingMapCollector<T>(
    private val downstream:
        FlowCollector<ContentEditingResult<RenderTextBlockResult>>,
    private val handler: ContentEditingModeHandler,
    private val matrix: Matrix,
    private val pageSize: Size
) : FlowCollector<T> {
  /**
   * This is an unchecked cast, so a value that is not a TextBlock throws ClassCastException out of
   * emit. Each result is passed downstream before emit returns.
   */
  override suspend fun emit(value: T) {
    downstream.emit(handler.renderTextBlock(value as TextBlock, matrix, pageSize))
  }
}
