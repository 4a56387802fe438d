@file:JvmName("DocumentManagerKt")

package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.internal.jetpack.compose.DocumentManagerImpl

/**
 * The listener sets a document view uses when it is given none: each callback unset, so every
 * event gets the fragment's default handling.
 */
fun getDefaultDocumentManager(): DocumentManager =
    DocumentManagerImpl(DocumentListener(), AnnotationListener(), UiListener())
