package com.pspdfkit.internal.views.outline.annotations

import com.pspdfkit.annotations.Annotation

/**
 * Stand-in for the PDF SDK's annotation-list ListItem (the SDK is not served by any registry): the
 * rows of the annotation list that the tree names (an annotation, a page header, the footer).
 */
sealed class ListItem {

    // pdfutil: the page a row belongs to (-1 for rows of no page, the footer)
    open val pageIndex: Int
        get() = -1

    class AnnotationListItem(val annotation: Annotation, val reorderingEnabled: Boolean) : ListItem() {
        override val pageIndex: Int
            get() = annotation.pageIndex
    }

    data class PageHeaderListItem(override val pageIndex: Int) : ListItem()

    object FooterListItem : ListItem()
}
