/*
 * Logs how text block rendering for a page ended, reporting the handler's page index and a
 * rendered/total count. The count is read from a shared mutable counter, and total is fixed at
 * construction. Normal completion also switches the handler's text rendering off, while
 * cancellation only logs.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockResult
import com.pspdfkit.utils.PdfLog
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import na.FlowCollector

/**
 * Completion handler for the text block rendering flow that logs the completion (or cancellation) of the rendering
 * task.
 */
internal class TextBlockRenderingCompletionLogger(
    private val handler: ContentEditingModeHandler,
    private val renderedCount: Ref.IntRef,
    private val total: Int
) : suspend (FlowCollector<ContentEditingResult<RenderTextBlockResult>>, Throwable?) -> Unit {

  override suspend fun invoke(
      collector: FlowCollector<ContentEditingResult<RenderTextBlockResult>>,
      value: Throwable?
  ) {
    // A null throwable is normal completion. It logs counts such as 12/12, or 10/12 if fewer
    // blocks were counted.
    if (value == null) {
      PdfLog.d(
          "PSPDF.ContEditModeHand",
          "Completed textblock rendering page ${handler.pageIndex} (rendered ${renderedCount.element}/${total})")
      // This runs only on normal completion, so a cancelled run leaves the text rendering state as
      // it was.
      handler.enableTextRendering(false)
    } else if (value is CancellationException) {
      // Any throwable other than a CancellationException matches neither branch and produces
      // nothing here.
      PdfLog.d(
          "PSPDF.ContEditModeHand",
          "Completed textblock rendering page ${handler.pageIndex} by cancellation (rendered ${renderedCount.element}/${total})")
    }
  }
}
