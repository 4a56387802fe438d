package com.pspdfkit.internal.views.outline.annotations

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.configuration.PdfConfiguration

/**
 * Stand-in for the PDF SDK's annotation-list ListItem (the SDK is not served by any registry): the
 * rows of the annotation list that the tree names (an annotation, a page header, the footer).
 */
sealed class ListItem {

    // The page a row belongs to (-1 for rows of no page, the footer)
    open val pageIndex: Int
        get() = -1

    class AnnotationListItem(override val annotation: Annotation, val reorderingEnabled: Boolean) : ListItem() {
        override val pageIndex: Int
            get() = annotation.pageIndex
    }

    data class PageHeaderListItem(override val pageIndex: Int) : ListItem()

    object FooterListItem : ListItem()

    // What the annotation list rows show and whether a row may be dragged; no row text,
    // icon or drag rule is known here, so none is given and no row can be dragged.
    open val annotation: Annotation?
        get() = null

    open fun getTitle(context: Context): String? = null

    open fun getInfo(context: Context): String? = null

    open fun getIconDrawable(context: Context, @ColorInt color: Int): Drawable? = null

    open fun canBeDragged(annotationsListConfig: PdfConfiguration, amountOfElementsInPage: Int): Boolean = false
}
