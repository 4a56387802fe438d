/*
 * Adapts three caller-supplied functions to the fragment's annotation selection listener, one per
 * callback. Each override forwards its arguments unchanged, and the class holds no state of its
 * own.
 */
package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager

/**
 * Passes each selection event of a PdfFragment to the matching function it was built with.
 */
internal class OnAnnotationSelectedListenerImpl(
    private val onPrepareAnnotationSelection: (AnnotationSelectionController, Annotation, Boolean) -> Boolean,
    private val onAnnotationSelected: (Annotation, Boolean) -> Unit,
    private val onAnnotationSelectionFinished: (List<Annotation>, Boolean) -> Unit,
) : AnnotationManager.OnAnnotationSelectedListener {

    /**
     * The function's Boolean is returned unchanged to the caller of this callback, so the supplied
     * lambda alone decides the answer.
     */
    override fun onPrepareAnnotationSelection(
        controller: AnnotationSelectionController,
        annotation: Annotation,
        annotationCreated: Boolean,
    ): Boolean = onPrepareAnnotationSelection.invoke(controller, annotation, annotationCreated)

    override fun onAnnotationSelected(annotation: Annotation, annotationCreated: Boolean) {
        onAnnotationSelected.invoke(annotation, annotationCreated)
    }

    /**
     * The list and the reselected flag go to the function exactly as the manager supplied them.
     */
    override fun onAnnotationSelectionFinished(annotations: List<Annotation>, reselected: Boolean) {
        onAnnotationSelectionFinished.invoke(annotations, reselected)
    }
}
