package com.pspdfkit.internal.views.inspector

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Matrix
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.ThemeUtils
import com.pspdfkit.ui.PdfFragment
import kotlin.jvm.JvmStatic

/**
 * Resolves the property inspector's style from the theme, and builds page to view matrices with
 * the zoom removed.
 */
object PropertyInspectorViewHelper {

    private val ATTRS = R.styleable.pspdf__PropertyInspector

    private val DEF_STYLE_ATTR = R.attr.pspdf__propertyInspectorStyle

    private val DEF_STYLE_RES = R.style.PSPDFKit_PropertyInspector

    /**
     * Returns a [TypedArray] holding the values defined by the style of the instance of
     * [PropertyInspectorView].
     *
     * @param context The context from which the instance of [PropertyInspectorView]'s style
     * would be resolved.
     * @return [TypedArray] holding the `pspdf__PropertyInspector` style attributes.
     */
    @JvmStatic
    fun getPropertyInspectorStyle(context: Context): TypedArray {
        // The null attribute set means values come only from the theme attribute or the default
        // style resource.
        return context.theme.obtainStyledAttributes(null, ATTRS, DEF_STYLE_ATTR, DEF_STYLE_RES)
    }

    /**
     * Returns the resource ID of the style used by the instance of [PropertyInspectorView].
     *
     * @param context The context from which the instance of [PropertyInspectorView]'s style
     * would be resolved.
     * @return Resource ID of the style used by the instance of [PropertyInspectorView].
     */
    @JvmStatic
    fun getPropertyInspectorStyleRes(context: Context): Int {
        // Falls back to DEF_STYLE_RES when the theme does not set DEF_STYLE_ATTR.
        return ThemeUtils.getThemeResourceId(context, DEF_STYLE_ATTR, DEF_STYLE_RES)
    }

    /**
     * Calculates and returns a page to view transformation matrix for the current page with the
     * current zoom undone. Writes into [reuse] if given, otherwise into a new matrix.
     */
    @JvmStatic
    fun calculateUnscaledPageToViewTransformation(fragment: PdfFragment, reuse: Matrix?): Matrix {
        // Reusing a caller's matrix avoids a new allocation on each call; the reused matrix's
        // contents are overwritten.
        val transformation = reuse ?: Matrix()
        val pageIndex = fragment.pageIndex
        // The zoom is read before the transformation is filled, for the same page index.
        val originalZoom = fragment.getZoomScale(pageIndex)
        fragment.viewProjection.getPageToViewTransformation(pageIndex, transformation)

        // And undo the actual zoom we might have set.
        val unZoom = 1 / originalZoom
        // postScale applies the scaling after the page to view mapping. For example, at zoom 2 the
        // factor is 0.5, which gives page coordinates at zoom 1. A zoom of 0 would make the factor
        // infinite.
        transformation.postScale(unZoom, unZoom)
        return transformation
    }
}
