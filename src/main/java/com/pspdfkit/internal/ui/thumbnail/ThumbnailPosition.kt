package com.pspdfkit.internal.ui.thumbnail

import com.pspdfkit.utils.Size

/**
 * Represents a position of a thumbnail.
 */
data class ThumbnailPosition(
    val pageIndex: Int,
    val thumbnailPositionX: Int,
    val thumbnailSize: Size,
)
