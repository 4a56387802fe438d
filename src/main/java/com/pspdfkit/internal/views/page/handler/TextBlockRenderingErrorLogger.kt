/*
 * Logs an error thrown while rendering a page's text blocks, tagged with the handler's page index.
 * It neither emits a value nor rethrows.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockResult
import com.pspdfkit.utils.PdfLog
import na.FlowCollector

/**
 * Error handler for the text block rendering flow that simply logs the error.
 */
internal class TextBlockRenderingErrorLogger(private val handler: ContentEditingModeHandler) :
    suspend (FlowCollector<ContentEditingResult<RenderTextBlockResult>>, Throwable) -> Unit {

  override suspend fun invoke(
      collector: FlowCollector<ContentEditingResult<RenderTextBlockResult>>,
      value: Throwable
  ) {
    // The throwable is only interpolated through toString, so the log shows its class and message
    // but no stack trace.
    PdfLog.e("PSPDF.ContEditModeHand", "Error on textblock rendering page ${handler.pageIndex}: $value")
  }
}
