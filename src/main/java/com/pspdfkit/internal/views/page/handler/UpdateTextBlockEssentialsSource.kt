package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.models.TextBlockEssentials
import kotlinx.coroutines.flow.FlowCollector

/**
 * Source half of the essentials query; pairs with the error handler and collector below, each
 * bound to the same handler.
 */
internal class UpdateTextBlockEssentialsSource(private val handler: ContentEditingModeHandler) {

    /**
     * Emits the [TextBlockEssentials] detected on the handler's page, together with the native result.
     */
    suspend operator fun invoke(flow: FlowCollector<ContentEditingResult<List<TextBlockEssentials>>>) {
        // Only the handler's own page is queried, so the result always refers to
        // handler.pageIndex.
        flow.emit(handler.handler.detectTextParagraphsEssentials(pageIndex = handler.pageIndex))
    }
}
