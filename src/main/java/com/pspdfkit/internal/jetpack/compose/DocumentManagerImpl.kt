/*
 * Holds the three listener objects given at construction and exposes them through the
 * DocumentManager interface.
 */
package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.DocumentListener
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.UiListener

/**
 * The properties are read-only vals, so the listener instances cannot be swapped after
 * construction.
 */
internal class DocumentManagerImpl(
    override val documentListener: DocumentListener,
    override val annotationListener: AnnotationListener,
    override val uiListener: UiListener
) : DocumentManager
