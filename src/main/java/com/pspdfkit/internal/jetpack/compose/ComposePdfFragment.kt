/*
 * Connects the PDF UI fragment to three listener objects that a Compose caller can replace.
 * Document, page, click, zoom and save events follow one pattern: if the matching callback in
 * documentListener is set, its result is used and the base-class handling is skipped; otherwise
 * the base class runs. Once a document loads, the fragment attaches adapters to the inner PDF
 * fragment. It also attaches itself there, so annotation selection, scroll state and
 * immersive-mode changes reach annotationListener and uiListener.
 */
package com.pspdfkit.internal.jetpack.compose

import android.graphics.PointF
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.DocumentConnection
import com.pspdfkit.jetpack.compose.interactors.DocumentListener
import com.pspdfkit.jetpack.compose.interactors.UiListener
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.ImmersiveModeCallback
import com.pspdfkit.ui.PdfUiFragment

internal class ComposePdfFragment : PdfUiFragment(), DocumentConnection, ImmersiveModeCallback, DocumentScrollListener {
    /**
     * Runs first in onDocumentLoaded, before the document listener or the default handling; the
     * empty default does nothing.
     */
    internal var onDocumentLoadedCallback : Function0<Unit> = {}
    var documentListener = DocumentListener()
    var annotationListener = AnnotationListener()
    var uiListener = UiListener()

    /**
     * These lambdas read annotationListener each time an event arrives, so assigning a new
     * AnnotationListener later redirects selection events. When onPrepareAnnotationSelection is
     * unset, the ?: true lets the selection proceed.
     */
    private val annotationSelectedListener = OnAnnotationSelectedListenerImpl(
        { annotationSelectionController, annotation, readyToSelect -> annotationListener.onPrepareAnnotationSelection?.invoke(annotationSelectionController, annotation, readyToSelect) ?: true },
        { annotation, selected -> annotationListener.onAnnotationSelected?.invoke(annotation, selected) },
        { annotations, reselected -> annotationListener.onAnnotationSelectionFinished?.invoke(annotations, reselected) }
    )

    /**
     * Forwards deselection to annotationListener; if its callback is null, the event is simply
     * dropped.
     */
    private val annotationDeselectedListener = OnAnnotationDeselectedListenerImpl(
        { annotation, andDeselectAnnotations -> annotationListener.onAnnotationDeselected?.invoke(annotation, andDeselectAnnotations) }
    )

    override fun onDocumentLoaded(document: PdfDocument) {
        onDocumentLoadedCallback.invoke()
        // A set onDocumentLoaded replaces the default handling, because invoke returns a non-null
        // Unit; super runs only when the callback is null. The overrides below use the same
        // pattern.
        documentListener.onDocumentLoaded?.invoke(document) ?: super.onDocumentLoaded(document)
        // The adapters and this scroll listener are attached only here. Before a document has
        // loaded, no selection, scroll-state or immersive-mode event is forwarded.
        requirePdfFragment().addOnAnnotationSelectedListener(annotationSelectedListener)
        requirePdfFragment().addOnAnnotationDeselectedListener(annotationDeselectedListener)
        requirePdfFragment().addDocumentScrollListener(this)
        implementation.setImmersiveModeCallback(this)
    }

    override fun setPageIndex(pageIndex: Int) {
        // We call setPageIndex only when the fragment is at least initialized, meaning its lifecycle is at least Lifecycle.State.CREATED
        if (getPdfFragment()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
            getPdfFragment()?.setPageIndex(pageIndex)
        }
    }

    override fun getAnnotationConfigurationRegistry(): AnnotationConfigurationRegistry {
        return requirePdfFragment().annotationConfiguration
    }

    override fun addAnnotationToPage(annotation: Annotation, selectImmediately: Boolean) {
        // Does nothing when there is no inner PDF fragment, whereas
        // getAnnotationConfigurationRegistry goes through requirePdfFragment.
        getPdfFragment()?.addAnnotationToPage(annotation, selectImmediately)
    }

    override fun isImmersiveModeEnabled(enabled: Boolean) {
        // Receives the flag through the immersive-mode callback set in onDocumentLoaded and passes
        // it to uiListener.
        uiListener.onImmersiveModeEnabled?.invoke(enabled)
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        documentListener.onPageChanged?.invoke(document, pageIndex) ?: super.onPageChanged(document, pageIndex)
    }

    override fun onPageUpdated(document: PdfDocument, pageIndex: Int) {
        documentListener.onPageUpdated?.invoke(document, pageIndex) ?: super.onPageUpdated(document, pageIndex)
    }

    override fun onDocumentClick(): Boolean {
        // For Boolean callbacks, the callback's value is what the caller gets. For example, an
        // onDocumentClick returning true is returned as is, and super.onDocumentClick is never
        // called.
        return documentListener.onDocumentClick?.invoke() ?: super.onDocumentClick()
    }

    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean {
        return documentListener.onPageClick?.invoke(document, pageIndex, event, pagePosition, clickedAnnotation)
            ?: super.onPageClick(
                document,
                pageIndex,
                event,
                pagePosition,
                clickedAnnotation
            )
    }

    // region DocumentScrollListener

    override fun onScrollStateChanged(state: ScrollState) {
        // Only scroll-state changes reach uiListener; position updates in onDocumentScrolled are
        // discarded.
        uiListener.onDocumentScroll?.invoke(state)
    }

    // endregion

    override fun onDocumentLoadFailed(exception: Throwable) {
        documentListener.onDocumentLoadFailed?.invoke(exception) ?: super.onDocumentLoadFailed(exception)
    }

    /**
     * Required by DocumentScrollListener; the offsets and extents are ignored.
     */
    override fun onDocumentScrolled(
        currX: Int,
        currY: Int,
        maxX: Int,
        maxY: Int,
        extendX: Int,
        extendY: Int
    ) {
        // Do nothing
    }

    override fun onDocumentZoomed(
        document: PdfDocument,
        pageIndex: Int,
        scaleFactor: Float
    ) {
        documentListener.onDocumentZoomed?.invoke(document, pageIndex, scaleFactor) ?: super.onDocumentZoomed(document, pageIndex, scaleFactor)
    }

    override fun onDocumentSaved(document: PdfDocument) {
        documentListener.onDocumentSaved?.invoke(document) ?: super.onDocumentSaved(document)
    }

    override fun onDocumentSaveCancelled(document: PdfDocument?) {
        documentListener.onDocumentSaveCancelled?.invoke(document) ?: super.onDocumentSaveCancelled(document)
    }

    override fun onDocumentSaveFailed(document: PdfDocument, exception: Throwable) {
        documentListener.onDocumentSaveFailed?.invoke(document, exception) ?: super.onDocumentSaveFailed(document, exception)
    }

    override fun onDocumentSave(document: PdfDocument, saveOptions: DocumentSaveOptions): Boolean {
        // The callback's Boolean replaces the base class's decision; super.onDocumentSave runs
        // only when onDocumentSave is unset.
        return documentListener.onDocumentSave?.invoke(document, saveOptions) ?: super.onDocumentSave(document, saveOptions)
    }
}
