package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry

/**
 * What a document view's fragment lets the Compose side do with its document (the members
 * ComposePdfFragment implements).
 */
interface DocumentConnection {
    fun setPageIndex(pageIndex: Int)

    fun getAnnotationConfigurationRegistry(): AnnotationConfigurationRegistry

    fun addAnnotationToPage(annotation: Annotation, selectImmediately: Boolean)
}
