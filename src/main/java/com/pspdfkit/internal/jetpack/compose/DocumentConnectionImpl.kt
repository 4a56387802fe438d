package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry
import com.pspdfkit.jetpack.compose.interactors.DocumentConnection

/**
 * The connection a document state holds until DocumentView hands it the document's fragment:
 * there is no fragment yet to pass a call to, so page and annotation calls do nothing and the
 * annotation configuration is not available.
 */
internal class DocumentConnectionImpl : DocumentConnection {
    override fun setPageIndex(pageIndex: Int) {
    }

    override fun getAnnotationConfigurationRegistry(): AnnotationConfigurationRegistry {
        throw IllegalStateException("The document view is not connected yet.")
    }

    override fun addAnnotationToPage(annotation: Annotation, selectImmediately: Boolean) {
    }
}
