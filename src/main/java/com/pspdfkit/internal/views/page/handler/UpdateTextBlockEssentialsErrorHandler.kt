/*
 * Logs a failure from querying text block essentials, tagged with the handler's page index; the
 * error is not rethrown.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.models.TextBlockEssentials
import com.pspdfkit.utils.PdfLog
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateTextBlockEssentialsErrorHandler(private val handler: ContentEditingModeHandler) {

    /**
     * Logs errors raised while querying the [TextBlockEssentials].
     */
    operator fun invoke(
        flow: FlowCollector<ContentEditingResult<List<TextBlockEssentials>>>,
        e: Throwable,
    ) {
        // The page index is read when the error arrives, not when this handler was built.
        PdfLog.e("PSPDF.ContEditModeHand", "updateTextBlockEssentials(${handler.pageIndex})", e)
    }
}
