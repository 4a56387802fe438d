package com.pspdfkit.jetpack.compose.interactors

/**
 * The listener sets a document view hands to its fragment.
 */
interface DocumentManager {
    val documentListener: DocumentListener
    val annotationListener: AnnotationListener
    val uiListener: UiListener
}
