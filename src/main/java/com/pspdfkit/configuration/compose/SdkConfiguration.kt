package com.pspdfkit.configuration.compose

import com.pspdfkit.configuration.activity.ThumbnailBarMode
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode

/**
 * Plain data holder: nothing here checks the values, so out-of-range input such as a negative
 * selectedIndex passes through unchanged. With defaults, startZoom is 1.0 (minZoom as Float), and
 * PageZoom() means zoom factor 1 on page index 0. Scroll direction and thumbnail bar mode default
 * to non-null values but accept null. Being a data class, copy() lets callers change one field and
 * keep the rest.
 */
data class SdkConfiguration(
    /**
     * Configures the scroll direction of the [com.pspdfkit.ui.PdfFragment].
     * May be null.
     */
    val scrollDirection: PageScrollDirection? = PageScrollDirection.HORIZONTAL,

    /**
     * Configure whether page grid editor as a side drawer is available or not.
     */
    val thumbnailGridEnabled: Boolean = false,

    /**
     * Configures the display of the thumbnail bar inside the [com.pspdfkit.ui.PdfFragment].
     * May be null.
     */
    val thumbnailBarMode: ThumbnailBarMode? = ThumbnailBarMode.THUMBNAIL_BAR_MODE_FLOATING,

    /**
     * Sets an immersive mode to the fragment
     */
    val immersiveMode: Boolean = true,

    /**
     * The index of the selected page when opening the document. The first page index is 0.
     */
    val selectedIndex: Int = 0,

    /**
     * Any instance of [PageFitMode] sets how the page will be fit in the document viewport.
     */
    val pageFitMode: PageFitMode = PageFitMode.FIT_TO_SCREEN,

    /**
     * Sets the scroll type to continuous / per page
     * [PageScrollMode] options:
     * - Continuously scroll pages
     * - Scroll per page
     */
    val pageScrollMode: PageScrollMode = PageScrollMode.PER_PAGE,

    /**
     * Sets the zoom scale of the document at launch.
     */
    val startZoom: Float = minZoom.toFloat(),

    /**
     * Sets the pdf page to zoom the viewport to.
     */
    val pageZoom: PageZoom = PageZoom(),

    /**
     * Sets the scrollbars configuration
     */
    val scrollbarConfiguration: ScrollbarConfiguration = ScrollbarConfiguration()
)
