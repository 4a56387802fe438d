package com.pspdfkit.internal.views.outline.annotations

import com.pspdfkit.annotations.Annotation

/**
 * Stand-in for the PDF SDK's annotation-list ListItem (the SDK is not served by any registry): the
 * rows of the annotation list that the tree names (an annotation, a page header, the footer).
 */
sealed class ListItem {

    class AnnotationListItem(val annotation: Annotation, val reorderingEnabled: Boolean) : ListItem() {
        val pageIndex: Int
            get() = annotation.pageIndex
    }

    data class PageHeaderListItem(val pageIndex: Int) : ListItem()

    object FooterListItem : ListItem()
}
