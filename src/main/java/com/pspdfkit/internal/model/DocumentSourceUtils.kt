/*
 * Builds DocumentSource lists from parallel lists of data providers or URIs, and derives a display
 * title for a single source. Each output entry pairs the input at index i with the password and
 * content signature found at the same index through Utilities.itemOrNull, so the result always has
 * exactly as many entries as the sources or URIs list.
 */
@file:JvmName("DocumentSourceUtils")

package com.pspdfkit.internal.model

import android.net.Uri
import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.internal.utilities.FileUtils
import com.pspdfkit.internal.utilities.Utilities

/**
 * The optional lists may be shorter than sources or omitted entirely; lookups for them go through
 * itemOrNull instead of direct indexing.
 */
@JvmOverloads
internal fun getDocumentSourcesFromDataProviders(
    sources: List<DataProvider?>,
    passwords: List<String?>? = null,
    contentSignatures: List<String?>? = null
): List<DocumentSource> = (sources.indices).map {
    DocumentSource(
        sources[it],
        Utilities.itemOrNull(passwords, it),
        Utilities.itemOrNull(contentSignatures, it)
    )
}

@JvmOverloads
internal fun getDocumentSourcesFromUris(
    uris: List<Uri?>,
    passwords: List<String?>? = null,
    contentSignatures: List<String?>? = null
): List<DocumentSource> = (uris.indices).map {
    DocumentSource(
        uris[it],
        Utilities.itemOrNull(passwords, it),
        Utilities.itemOrNull(contentSignatures, it)
    )
}

/**
 * Sources with a file URI take their title from the file name without its extension; all other
 * sources fall back to the data provider's title, which is null when there is no provider.
 */
internal val DocumentSource.title: String?
    get() = if (fileUri != null) {
        // fileUri is read a second time here and cannot be smart-cast, so the elvis re-checks it
        // rather than using a non-null assertion.
        FileUtils.getFileNameWithoutExtension(
            fileUri ?: throw IllegalStateException("fileUri is null")
        )
    } else {
        dataProvider?.title
    }
