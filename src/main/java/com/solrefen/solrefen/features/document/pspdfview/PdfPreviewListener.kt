package com.solrefen.solrefen.features.document.pspdfview

import com.pspdfkit.document.PdfDocument

/**
 * A screen that previews PDF documents and lists the titles of those it has loaded.
 */
interface PdfPreviewListener {

    /** The titles of the loaded documents, in the order they were loaded, each once. */
    val titleList: MutableList<String>

    /** Records the title of a loaded document; a document without a title adds nothing. */
    fun onDefaultDocumentLoaded(document: PdfDocument) {
        val title = document.title
        if (!title.isNullOrEmpty() && title !in titleList) {
            titleList.add(title)
        }
    }
}
