/*
 * Opens a PSPDFKit viewer configured by intent extras, copying project, document, meeting and URI
 * into a PdfDocumentViewModel and, when a note document id is given, asking it for that note's
 * drawings. Once the document loads, the screen records the document's title and turns to the
 * requested drawing page when it exists. It then collects the view model's drawings while started
 * and imports them into the document. Subclasses reuse viewModel, noteId and noteDocumentId.
 */
package com.solrefen.solrefen.features.document.pspdfview

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pdfviewmodel.PdfDocumentViewModel
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfActivity
import kotlinx.coroutines.launch

/**
 * Read-only view of a document attached to a note or a form, with the note's drawings on it,
 * opened on the page the drawing is on.
 */
open class PSPdfPreviewActivity : PdfActivity(), PdfPreviewListener {

    /**
     * Filled by onDefaultDocumentLoaded; its last entry becomes the screen title.
     */
    override val titleList = mutableListOf<String>()

    protected lateinit var viewModel: PdfDocumentViewModel
    protected var noteId: String = ""
    protected var noteDocumentId: String = ""
    /**
     * Set on the first non-empty list, so later emissions or a restarted collection do not import
     * the same annotations again.
     */
    private var drawingsImported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[PdfDocumentViewModel::class.java]
        viewModel.projectId = intent.getStringExtra("CURRENT_PROJECT_ID") ?: ""
        viewModel.documentId = intent.getStringExtra("DocumentId") ?: ""
        viewModel.sourceTag = intent.getStringExtra("meetingId")
        viewModel.setCurrentPdfDocumentUri(intent.getParcelableExtra(EXTRA_URI))
        noteId = intent.getStringExtra("NoteId") ?: ""
        noteDocumentId = intent.getStringExtra("NoteDocumentId") ?: ""
        if (noteDocumentId.isNotEmpty()) {
            // Without a note document id no drawings are requested, so the collector below imports
            // nothing.
            viewModel.loadDrawings(noteDocumentId)
        }
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        // The qualified super call runs the interface's default method, which adds a non-empty
        // title to titleList at most once.
        super<PdfPreviewListener>.onDefaultDocumentLoaded(document)
        // A title given by the caller's configuration stays; otherwise the document's own.
        if (configuration.title == null) {
            titleList.lastOrNull()?.let { title = it }
        }
        val pageIndex = intent.getIntExtra("DocumentDrawingPageIndex", 0)
        // An index outside the document, such as 5 on a 3-page document, is ignored and the viewer
        // keeps its default page.
        if (pageIndex in 0 until document.pageCount) {
            pdfFragment?.setPageIndex(pageIndex)
        }
        // The note's drawings are added once, when the first non-empty list arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.drawingsState.collect { drawings ->
                    if (!drawingsImported && drawings.isNotEmpty()) {
                        drawingsImported = true
                        importNoteDrawings(TAG, document, drawings)
                        // Notifying the fragment of one annotation on the current page refreshes
                        // that page with the imported annotations; a page without annotations is
                        // not notified.
                        pdfFragment?.let { fragment ->
                            document.annotationProvider.getAnnotations(fragment.pageIndex).lastOrNull()
                                ?.let { fragment.notifyAnnotationHasChanged(it) }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val TAG = "PSPdfPreviewActivity"
    }
}
