/*
 * Reads the annotation list dimension resources once, at construction, and converts them with the
 * given Compose density. Sizes and paddings become dp, and the two text sizes become sp.
 */
package com.pspdfkit.internal.annotations

import android.content.Context
import androidx.compose.ui.unit.Density
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.pxToDp
import com.pspdfkit.internal.utilities.pxToSp

internal class AnnotationListValues(context: Context, density: Density) {
    /**
     * getDimension returns a value already scaled to pixels for the current display, which is why
     * every value is converted back with the Compose density before being used as a size.
     */
    val listItemHeight = context.resources.getDimension(
        R.dimen.pspdf__annotation_list_item_height
    ).pxToDp(density)
    val bottomBarHeight = context.resources.getDimension(
        R.dimen.pspdf__annotation_list_bottom_bar_height
    ).pxToDp(density)
    val bottomBarElevation = context.resources.getDimension(
        R.dimen.pspdf__annotation_list_bottom_bar_elevation
    ).pxToDp(density)
    /**
     * Text size in SP
     */
    val itemTextSize =
        context.resources.getDimension(R.dimen.pspdf__annotation_list_item_title_text_size).pxToSp(density)
    val itemPadding =
        context.resources.getDimension(R.dimen.pspdf__annotation_list_item_padding).pxToDp(density)
    val footerPadding =
        context.resources.getDimension(R.dimen.pspdf__annotation_list_footer_padding).pxToDp(density)
    /**
     * Text size in SP
     */
    val headerTextSize =
        context.resources.getDimension(R.dimen.pspdf__annotation_list_header_text_size).pxToSp(density)
}
