package com.pspdfkit.internal.model

import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.document.providers.WritableDataProvider

/**
 * Checks whether a PdfDocument with a single document source can be saved incrementally.
 */
internal class CanSaveIncrementallyCheck(
    private val canSave: Boolean,
    private val document: InternalPdfDocument
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Incremental saving is only decided for exactly one source; zero or several sources, or
        // saving disabled, always give false.
        if (!canSave || document.documentSources.size != 1) return false

        val documentSource = document.documentSources[0]

        // If we're operating on a file source, we can save incrementally.
        if (documentSource.isFileSource) {
            return true
        }

        // If we're using a writable data provider, we need to check if it supports appending data.
        val dataProvider = document.documentSources[0].dataProvider
        // Any other provider, or a writable one that cannot append, cannot take an appended
        // revision, so a full rewrite is the only option.
        return dataProvider is WritableDataProvider && dataProvider.supportsAppending()
    }
}
