package com.pspdfkit.internal.configuration.theming

/**
 * Theme values of the static thumbnail bar: the thumbnail size in pixels, and whether a thumbnail's
 * width follows its page's aspect ratio instead of [thumbnailWidth].
 */
internal class StaticThumbnailBarThemeConfiguration(
    val thumbnailWidth: Float,
    val thumbnailHeight: Float,
    val usePageAspectRatio: Boolean,
)
