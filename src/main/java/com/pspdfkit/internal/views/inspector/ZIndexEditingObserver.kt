/*
 * Observes a z-index reorder of one annotation: on subscribe it shows the annotation's page, and
 * on completion it refreshes the reorder buttons and records the edit.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class ZIndexEditingObserver(
    private val factory: AnnotationEditingInspectorFactory,
    private val annotation: Annotation,
    private val zIndex: Int,
    private val annotationProvider: AnnotationProvider
) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {
        factory.controller.showEditedAnnotationPositionOnThePage(annotation.pageIndex)
    }

    override fun onComplete() {
        factory.checkZIndexReorderingButtonsEnabled(annotation)
        // Passes the z-index given to the constructor together with the provider's z-index, which
        // is read at completion, after the reorder.
        factory.controller.recordAnnotationZIndexEdit(
            annotation, zIndex, annotationProvider.getZIndex(annotation)
        )
    }

    override fun onError(e: Throwable) {
        // Errors are only logged; the buttons and the recorded edit are left untouched.
        PdfLog.e("PSPDF.AnnotEditIFactory", "Annotation z-index reordering action could not be performed", e)
    }
}
