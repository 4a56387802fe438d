/*
 * Reads the bookmark list dimensions from Android dimension resources once, at construction, and
 * converts them to Compose units with the given Density. Sizes become Dp through pxToDp, and font
 * sizes become TextUnit through pxToSp. The values are fixed when the object is built, so a new
 * instance is needed if the resources or the density change.
 */
package com.pspdfkit.internal.ui.bookmarks

import android.content.Context

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.pspdfkit.R
import com.pspdfkit.internal.utilities.pxToDp
import com.pspdfkit.internal.utilities.pxToSp

class BookmarkListValues(context: Context, density: Density) {
    val pageImageHeight: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_page_image_height).pxToDp(density)
    val pageImageWidth: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_page_image_width).pxToDp(density)
    val bottomBarHeight: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_bottom_bar_height)
            .pxToDp(density)
    val bottomBarElevation: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_bottom_bar_elevation)
            .pxToDp(density)
    val itemHorizontalPadding: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_horizontal_padding)
            .pxToDp(density)
    val itemVerticalPadding: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_vertical_padding)
            .pxToDp(density)
    val itemMinHeight: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_min_height)
            .pxToDp(density)
    val itemElevation: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_elevation)
            .pxToDp(density)
    val itemSmallPadding: Dp =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_small_padding)
            .pxToDp(density)
    /**
     * getDimension returns pixels as a float, so font sizes go through pxToSp rather than pxToDp
     * to get a TextUnit.
     */
    val itemTitleFontSize: TextUnit =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_title_font_size)
            .pxToSp(density)
    val itemSubTitleFontSize: TextUnit =
        context.resources.getDimension(R.dimen.pspdf__bookmark_item_subtitle_font_size)
            .pxToSp(density)
    /**
     * Row height is the page image height plus vertical padding above and below it. For example, a
     * 48dp image with 8dp padding gives 64dp. It must stay after the fields it reads, because
     * Kotlin initializes properties in declaration order.
     */
    val bookmarkItemHeight: Dp =
        pageImageHeight + itemVerticalPadding + itemVerticalPadding
}
