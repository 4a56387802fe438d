/*
 * Casts public document and annotation-provider types to their internal implementations without
 * checking first, so passing any other implementation throws ClassCastException at the call site.
 */
@file:JvmName("PdfDocumentUtilsKt")

package com.pspdfkit.internal.utilities

import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.annotations.AnnotationProviderImpl
import com.pspdfkit.internal.model.InternalPdfDocument

// Internal Kotlin utilities for working with PdfDocument.

internal fun PdfDocument.asInternalDocument(): InternalPdfDocument {
  return this as InternalPdfDocument
}

internal fun AnnotationProvider.asInternal(): AnnotationProviderImpl {
  return this as AnnotationProviderImpl
}
