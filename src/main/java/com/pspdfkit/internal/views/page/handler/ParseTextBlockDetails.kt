package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.command.GetTextBlocks
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.utils.PdfLog
import com.pspdfkit.utils.Size
import ka.d0_2
import java.util.HashMap
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Parses the text block details from the native result and merges them with the modified text blocks.
 * Errors are logged.
 */
internal suspend fun ContentEditingModeHandler.parseTextBlockDetails(
    pageSize: Size,
    nativeContentEditingResult: NativeContentEditingResult,
) {
    // Conversion runs on the dispatcher given to flowOn, while collecting and assigning textBlocks
    // happen in the caller's context.
    flow {
        // Calculate the text block list from the JSON.
        val textBlocks = GetTextBlocks.getFullResultConverter(pageSize)
            .convertJSONResult(nativeContentEditingResult)
            .associateByTo(HashMap()) { it.id }

        // Keys are block ids; a duplicate id keeps the last converted block. In the merge,
        // modified blocks win over parsed ones with the same id.
        emit(textBlocks)
    }
        .flowOn(d0_2.a())
        .catch {
            // On a parsing failure nothing is emitted, so the previous textBlocks stay untouched.
            PdfLog.e("PSPDF.ContEditModeHand", "parseTextBlockDetails($pageIndex)", it)
        }
        .collect { textBlocks ->
            // If the parsing went fine, then update the result.
            this.textBlocks = textBlocks + modifiedTextBlocks
        }
}
