/*
 * Immutable styling for one bookmark list item: a drawable resource id plus three color ints.
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class BookmarkListItemStyling(
    @DrawableRes val dragHandleIcon: Int,
    @ColorInt val defaultTextColor: Int,
    @ColorInt val defaultSubTextColor: Int,
    @ColorInt val accentColor: Int,
)
