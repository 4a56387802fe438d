package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.special_mode.manager.AnnotationManager

/**
 * Passes each deselection event of a PdfFragment to the function it was built with.
 */
internal class OnAnnotationDeselectedListenerImpl(
    private val onAnnotationDeselected: (Annotation, Boolean) -> Unit,
) : AnnotationManager.OnAnnotationDeselectedListener {

    override fun onAnnotationDeselected(annotation: Annotation, reselected: Boolean) {
        onAnnotationDeselected.invoke(annotation, reselected)
    }
}
