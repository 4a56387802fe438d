package com.pspdfkit.configuration.compose

/**
 * Configuration class for page zoom behavior in the viewer.
 */
data class PageZoom(
    val zoomBy: Float = 1f,
    val pageIndex: Int = 0
)
