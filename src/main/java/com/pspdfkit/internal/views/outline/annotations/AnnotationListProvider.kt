package com.pspdfkit.internal.views.outline.annotations

import threading.SchedulerProvider
import disposables.Disposable
import schedulers.IoScheduler

import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.undo.annotations.OnEditRecordedListener
import com.pspdfkit.internal.utilities.PresentationUtils
import com.pspdfkit.internal.utilities.threading.RxJavaUtils
import com.pspdfkit.utils.PdfLog

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Collections
import java.util.EnumSet

import coroutines.CoroutineScopeFactory
import coroutines.DispatcherProvider
import coroutines.launch

import kotlin.math.min

/**
 * Provides all annotations of the current document. Provides all required logic to update, edit and remove annotations.
 */
internal class AnnotationListProvider(
    /** A list of annotation types that will be included when looking for annotations.*/
    var listedAnnotationTypes: EnumSet<AnnotationType>,
    private val listener: AnnotationProviderListener,
    private val onEditRecordedListener: OnEditRecordedListener?
) {

    companion object {
        /**
         * Upper bound on pages scanned for annotations, so that very large documents do not have
         * every page loaded into the list.
         */
        private const val MAX_PAGES_TO_CHECK = 2000
        private const val LOG_TAG = "PSPDF.AnnotListProvider"
    }

    /** The document currently used. */
    var document: InternalPdfDocument? = null

    /** The configuration currently in use. */
    var configuration: PdfConfiguration? = null

    /** Whether the annotation list will be reorderable. */
    var annotationListReorderingEnabled = true

    /**
     * Non-null only while a fetch is running. The removal methods use this to report whether
     * loading is still in progress.
     */
    private var annotationFetchDisposable: Disposable? = null

    /**
     * Listens to update events of the annotation list.
     * */
    interface AnnotationProviderListener {
        /**
         * Called whenever the annotation list was updated.
         *
         * @param annotations The updated annotation list
         * @param isLoadingAnnotations Annotations are currently loaded and will be updated if this is true.
         */
        fun onAnnotationsUpdated(annotations: List<ListItem>, isLoadingAnnotations: Boolean)
    }

    /** List of all annotations that should be / are currently displayed. */
    private val annotations = ArrayList<ListItem>()

    /**
     * Handles form fields. Will reset the form field to its original state.
     *
     * @param formElement Form field list item that was removed.
     */
    private fun clearFormElement(formElement: ListItem.FormListItem) {
        // A form item is not deleted. Its field is reset to its original state instead.
        formElement.formElement.formField.reset()
    }

    /**
     * Handles removal of annotations.
     *
     * @param annotation Annotation list item that was removed.
     */
    private fun deleteAnnotation(annotation: ListItem.AnnotationListItem) {
        document?.annotationProvider?.removeAnnotationFromPage(annotation.annotation)
    }

    /**
     * Get all annotations of the given page and map them to [ListItem]s.
     * Annotations of the page are returned in reverse of the order the provider delivers them.
     *
     * @param document the document currently displayed
     * @param pageIndex the index of the page we search for annotations
     * @return Single that contains a list of [ListItem]s of the page.
     */
    private fun getAnnotationListItemsForPage(document: PdfDocument, pageIndex: Int): Single<List<ListItem>> {
        return document.annotationProvider.getAnnotationsAsync(pageIndex)
            // Reverse the order of the page's annotations
            .y {
                // The page's list is reversed in place before its items are emitted one by one.
                it.reverse()
                Observable.I(it)
            }
            .v { annotation ->
                listedAnnotationTypes.contains(
                    annotation.type
                ) && PresentationUtils.isAnnotationRendered(annotation)
            }
            .N { annotation ->
                if (annotation is WidgetAnnotation) {
                    val formElement = annotation.formElement
                    // A widget without a form element falls through to a plain annotation item.
                    if (formElement != null) {
                        return@N ListItem.FormListItem(annotation, formElement, annotationListReorderingEnabled)
                    }
                }
                // Default if not widget or widget without a form element: annotation list item
                return@N ListItem.AnnotationListItem(annotation, annotationListReorderingEnabled)
            }
            .e0()
    }

    /**
     * Checks if the [ListItem] can be edited currently and then removes or resets it if possible.
     *
     * @param item Item that is supposed to be removed.
     */
    private fun internalRemove(item: ListItem) {
        // Without a configuration, editability cannot be checked, so nothing is removed.
        val currentConfig = configuration ?: return

        if (item.canBeEdited(currentConfig)) {
            when (item) {
                is ListItem.AnnotationListItem -> deleteAnnotation(item)
                is ListItem.FormListItem -> clearFormElement(item)
                else -> return
            }

            // The item is dropped from the list only after its annotation was removed or its form
            // field was reset. Items of other kinds return early and stay.
            annotations.remove(item)
        }
    }

    /**
     * Switches the z-index of the passed list items. `destinationPosition` must be in the range of the already current listed annotations.
     */
    private fun swapZIndex(annotationItem: ListItem, destinationAnnotationItem: ListItem, moveDirection: Int) {
        val document = document ?: return

        var sourcePosition = annotations.indexOf(annotationItem)
        var destinationPosition = annotations.indexOf(destinationAnnotationItem)

        val sourceAnnotation = annotationItem.getAnnotation()
        // The item at destinationPosition + moveDirection supplies the target z-index. This index
        // must lie within the list, or the lookup throws.
        val destinationAnnotation = annotations[destinationPosition + moveDirection].getAnnotation()
        if (null != sourceAnnotation && null != destinationAnnotation) {
            val provider = document.annotationProvider
            provider.getZIndexAsync(destinationAnnotation)
                .v { zIndex -> provider.moveAnnotationAsync(sourceAnnotation, zIndex + moveDirection) }
                .B()
        }

        // The source item is moved one step at a time toward the destination, and the items in
        // between shift back by one. For example, with source 1 and destination 3, [a,b,c,d]
        // becomes [a,c,d,b].
        if (sourcePosition < destinationPosition) {
            while (sourcePosition < destinationPosition) {
                Collections.swap(annotations, sourcePosition, sourcePosition + 1)
                sourcePosition++
            }
        } else {
            // The source item is moved up to the destination. For example, with source 3 and
            // destination 1, [a,b,c,d] becomes [a,d,b,c].
            while (sourcePosition >= destinationPosition + 1) {
                Collections.swap(annotations, sourcePosition, sourcePosition - 1)
                sourcePosition--
            }
        }

        // The list order is reported at once, without waiting for the asynchronous z-index move on
        // the provider.
        listener.onAnnotationsUpdated(annotations, false)
    }

    /**
     * Handles swapping of 2 annotations.
     *
     * @param annotation Annotation list item to change the z-index of.
     * @param destinationAnnotation The annotation position to swap.
     * @param moveDirection Direction of the move, added to the destination's position and z-index.
     */
    fun onAnnotationSwap(annotation: ListItem, destinationAnnotation: ListItem, moveDirection: Int) {
        val currentConfig = configuration ?: return

        // Throws instead of ignoring the request when the configuration forbids reordering this
        // item.
        if (!annotation.canBeReordered(currentConfig)) {
            throw IllegalStateException("Annotations can't be reordered.")
        }

        // Only annotation and form items have an annotation whose z-index can be moved.
        if (annotation !is ListItem.AnnotationListItem && annotation !is ListItem.FormListItem) {
            throw IllegalStateException("Only list items that are annotations can be swapped.")
        }

        swapZIndex(annotation, destinationAnnotation, moveDirection)
    }

    /**
     * Refresh the annotation list and return the annotation data to the registered listener.
     */
    fun refreshAnnotations() {
        // Without a document there is nothing to load, and the current list and listener are left
        // untouched.
        val currentDocument = document ?: return

        // Stop any ongoing fetches. Save to dispose and set to null too, just in case something happens in between fetches.
        annotationFetchDisposable = RxJavaUtils.safelyDispose(annotationFetchDisposable)

        annotations.clear()
        // Stale items are dropped right away, and the listener is told loading has started before
        // the first page arrives.
        listener.onAnnotationsUpdated(emptyList(), true)

        if (currentDocument.pageCount > MAX_PAGES_TO_CHECK) {
            PdfLog.w(LOG_TAG, "Only loading annotations from first 2000 pages into annotation list.")
        }

        // Observable.range takes a start and a count, so pages 0 to count - 1 are emitted. With 3
        // pages the count is 3 and pages 0, 1 and 2 are scanned. With 5000 pages only pages 0 to
        // 1999 are scanned.
        val pageRange = 0..min(currentDocument.pageCount, MAX_PAGES_TO_CHECK)
        // Load all annotations of the document page by page (rx stream) and map them to list items. We only display the first 2000 pages.
        annotationFetchDisposable = Observable.range(pageRange.first, pageRange.last)
            .F { getAnnotationListItemsForPage(currentDocument, it) }
            .Z(IoScheduler.get())
            .O(SchedulerProvider.mainThread())
            .o {
                // Runs on the main thread when all pages are done. It reports the final list as no
                // longer loading and clears the handle, so later removals report loading as false.
                listener.onAnnotationsUpdated(annotations, false)
                annotationFetchDisposable = null
            }
            .v { list -> list.isNotEmpty() }
            .V { list ->
                annotations.addAll(list)
                // Each non-empty page is appended in page order, and the listener sees the growing
                // list while loading is still true.
                listener.onAnnotationsUpdated(annotations, true)
            }
    }

    /** Removes all editable items from the list. */
    fun removeAllItems() {
        val configuration = this.configuration ?: return

        // All items we want to delete.
        val itemsToDelete = annotations.filter { it.canBeEdited(configuration) }
        // Split up list between forms and annotations to handle them separately.
        val allFormsToDelete = itemsToDelete.filterIsInstance<ListItem.FormListItem>()
        val allAnnotationsToDelete = itemsToDelete.filterIsInstance<ListItem.AnnotationListItem>()

        val scope = CoroutineScopeFactory.create(DispatcherProvider.io())
        // Document changes run on an IO dispatcher, while the in-memory list below is updated
        // immediately on the calling thread.
        scope.launch {
            allFormsToDelete.forEach { clearFormElement(it) }
            val provider = document?.annotationProvider
            // All annotation removals are grouped into one compound edit, so they are recorded as
            // a single edit for the edit listener.
            provider?.createCompoundEditForAction(onEditRecordedListener) {
                allAnnotationsToDelete.forEach { provider.removeAnnotationFromPage(it.annotation) }
            }
        }
        // Only items that passed canBeEdited are removed. Items that are not editable stay in the
        // list.
        annotations.removeAll(itemsToDelete)
        // Loading is reported as true while a fetch handle still exists.
        listener.onAnnotationsUpdated(annotations, annotationFetchDisposable != null)
    }

    /**
     * Removes an annotation from the list.
     * Will inform the registered listener and return the updated data to it.
     *
     * @param item Annotation list item that was removed.
     */
    fun removeItem(item: ListItem) {
        internalRemove(item)
        listener.onAnnotationsUpdated(annotations, annotationFetchDisposable != null)
    }

    /** Stop fetching annotations, if the task was started. Update listener so it does display the partially fetched annotations.
     */
    fun stopAnnotationUpdate() {
        // Stop any ongoing fetches.
        annotationFetchDisposable = RxJavaUtils.safelyDispose(annotationFetchDisposable)
        // Reports loading as finished, so the partially fetched items are shown as final.
        listener.onAnnotationsUpdated(annotations, false)
    }
}
