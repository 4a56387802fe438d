package com.pspdfkit.internal.ui.bookmarks

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** All the stylings that the [BookmarkListBottomBar] needs to have. */
internal data class BookmarkListBottomBarStyling(
    @ColorInt val backgroundColor: Int,
    @DrawableRes val addIcon: Int,
    @DrawableRes val editingIcon: Int,
    @ColorInt val iconColor: Int,
)
