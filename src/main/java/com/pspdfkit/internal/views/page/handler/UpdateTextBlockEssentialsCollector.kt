/*
 * Forwards each collected text block essentials result to the handler, passing both the converted
 * list and the raw native result.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ContentEditingResult
import com.pspdfkit.internal.contentediting.models.TextBlockEssentials
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own; every emission goes straight to the handler.
 */
internal class UpdateTextBlockEssentialsCollector(private val handler: ContentEditingModeHandler) :
    FlowCollector<ContentEditingResult<List<TextBlockEssentials>>> {

    /**
     * Collects [TextBlockEssentials] model result from native command.
     */
    override suspend fun emit(value: ContentEditingResult<List<TextBlockEssentials>>) {
        handler.onTextBlockEssentialsQueried(value.convertedJSONResult, value.nativeResult)
    }
}
