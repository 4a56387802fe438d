package com.pspdfkit.internal.ui.thumbnail

import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.configuration.theming.StaticThumbnailBarThemeConfiguration
import com.pspdfkit.internal.utilities.MathUtils
import com.pspdfkit.utils.Size
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Calculates the positions of the pages in the static thumbnail bar based on the available space and the page size.
 *
 * @param document the document that the thumbnail bar is displayed for.
 */
internal class StaticThumbnailLayout(private val document: PdfDocument) {

    /** Padding between the thumbnails in pixels. */
    private var thumbnailPaddingPx: Int = 0
    private var useDoublePageMode: Boolean = false
    private var isRTLMode: Boolean = false
    private var firstPageSingle: Boolean = false

    /**
     * Must be set through updateThemeAttributes before getThumbnailSize runs, otherwise the
     * lateinit access throws.
     */
    private lateinit var thumbnailBarThemeConfiguration: StaticThumbnailBarThemeConfiguration

    /** Maximum available space that can be used to display the thumbnails. */
    private var amountOfAvailableSpace: Int = 0

    /** Cache of calculated thumbnail sizes so they don't need to be calculated multiple times. */
    private val thumbnailSizeCache: MutableMap<Int, Size> = mutableMapOf()

    /**
     * Returns the list of thumbnails that are displayed in the thumbnail bar as [ThumbnailPosition] instances.
     * For a list of displayed page indices use [displayedPages].
     */
    val calculatedPagePositions: MutableList<ThumbnailPosition> = mutableListOf()

    /**
     * Returns a list of page indices that are displayed in the thumbnail bar.
     *
     * @return List of page indices that are displayed in the thumbnail bar.
     */
    val displayedPages: List<Int>
        get() = calculatedPagePositions.map { it.pageIndex }

    /**
     * Returns the size of the thumbnail for the specified [pageIndex].
     * If usePageAspectRatio is set, the size will be calculated based on the page size and the page aspect ratio.
     *
     * @param pageIndex the index of the page for which the thumbnail size is wanted.
     */
    fun getThumbnailSize(pageIndex: Int): Size {
        // Sizes are cached per page index until the theme changes. With the page aspect ratio, a
        // page 600 wide and 800 high at a thumbnail height of 100 gives a width of 75.
        if (!thumbnailSizeCache.containsKey(pageIndex)) {
            val theming = thumbnailBarThemeConfiguration
            if (theming.usePageAspectRatio) {
                val size = document.getPageSize(pageIndex)
                thumbnailSizeCache[pageIndex] = Size(
                    size.width / size.height * theming.thumbnailHeight,
                    theming.thumbnailHeight,
                )
            } else {
                thumbnailSizeCache[pageIndex] = Size(theming.thumbnailWidth, theming.thumbnailHeight)
            }
        }
        return thumbnailSizeCache.getValue(pageIndex)
    }

    /**
     * Layout is only recalculated here, not on theme updates. Calling this again with the same
     * space after changing the theme keeps the old positions.
     */
    fun updateAvailableSpace(amountOfAvailableSpace: Int) {
        if (amountOfAvailableSpace == this.amountOfAvailableSpace) {
            // No need to recalculate if the available space is the same as before.
            return
        }

        this.amountOfAvailableSpace = amountOfAvailableSpace
        if (useDoublePageMode) {
            calculatePagePositionsForDoublePage()
        } else {
            calculatePagePositionsForSinglePage()
        }
    }

    fun updateThemeAttributes(
        thumbnailPaddingPx: Int,
        useDoublePageMode: Boolean,
        isRTLMode: Boolean,
        firstPageSingle: Boolean,
        thumbnailBarThemeConfiguration: StaticThumbnailBarThemeConfiguration,
    ) {
        this.thumbnailPaddingPx = thumbnailPaddingPx
        this.useDoublePageMode = useDoublePageMode
        this.isRTLMode = isRTLMode
        this.firstPageSingle = firstPageSingle
        this.thumbnailBarThemeConfiguration = thumbnailBarThemeConfiguration

        // Clear the thumbnail size cache, as the thumbnail size or aspect ratio can have changed.
        thumbnailSizeCache.clear()
    }

    // Calculates the positions of the thumbnails in the thumbnail bar.
    private fun calculatePagePositionsForSinglePage() {
        val amountOfThumbnails = min(MAX_THUMBNAILS, document.pageCount)

        // The search starts at half the thumbnail limit. It grows by one while thumbnails fit and
        // shrinks by one until the first fit is found. The last layout that fit is kept.
        var targetFittingPages = max(1, (amountOfThumbnails / 2)) // Start in the middle.

        val positionsThatFit = mutableListOf<ThumbnailPosition>()
        val potentiallyFittingPositions = mutableListOf<ThumbnailPosition>()

        while (true) {
            positionsThatFit.clear()
            var currentPosition = 0
            val thumbnails = selectPagesToShowInThumbnails(document.pageCount, targetFittingPages)
            (if (isRTLMode) thumbnails.reversed() else thumbnails).forEach { pageIndex ->
                val pageSize = getThumbnailSize(pageIndex)
                positionsThatFit.add(ThumbnailPosition(pageIndex, currentPosition, pageSize))

                // Move to the next page
                currentPosition += pageSize.width.toInt() + thumbnailPaddingPx
            }

            // The padding added after the last thumbnail is taken back off, so a row fits when its
            // thumbnails plus the gaps between them are no wider than the space.
            if (currentPosition - thumbnailPaddingPx > amountOfAvailableSpace) {
                // We tried this amount of thumbnails, but they didn't fit; Break out now.
                if (potentiallyFittingPositions.isNotEmpty()) {
                    // A smaller count already fit and this one does not, so the larger count found
                    // earlier is the result.
                    break
                } else {
                    targetFittingPages -= 1 // Less fitting pages.
                }
            } else {
                potentiallyFittingPositions.clear()
                potentiallyFittingPositions.addAll(positionsThatFit)
                targetFittingPages += 1
            }

            // Sanity check min and max; to avoid forever looping.
            if (targetFittingPages !in 1..amountOfThumbnails) {
                break
            }
        }
        calculatedPagePositions.clear()
        calculatedPagePositions.addAll(potentiallyFittingPositions)
    }

    // Calculates the positions of the thumbnails in the thumbnail bar.
    private fun calculatePagePositionsForDoublePage() {
        val amountOfThumbnails = min(MAX_THUMBNAILS, document.pageCount)

        var targetFittingPages = max(1, (amountOfThumbnails / 2)) // Start in the middle.

        val positionsThatFit = mutableListOf<ThumbnailPosition>()
        val potentiallyFittingPositions = mutableListOf<ThumbnailPosition>()

        while (true) {
            positionsThatFit.clear()
            var currentPosition = 0
            // Padding goes only between spreads, not inside a pair. With the first page single,
            // the gap comes after page 0 and then after every second page. In RTL order the
            // alternation starts from the state of the last page, so the spreads stay the same.
            var shouldPaddingBeAppliedBeforePage = firstPageSingle

            val thumbnails = selectDoublePagesToShowInThumbnails(document.pageCount, targetFittingPages, firstPageSingle)
            val thumbnailsToPlace = (if (isRTLMode) thumbnails.reversed() else thumbnails)
            if (isRTLMode && thumbnails.size % 2 == 1) {
                shouldPaddingBeAppliedBeforePage = !shouldPaddingBeAppliedBeforePage
            }
            thumbnailsToPlace.forEach { pageIndex ->
                // Find out how much fits/doesn't fit in the available space.

                val pageSize = getThumbnailSize(pageIndex)
                positionsThatFit.add(ThumbnailPosition(pageIndex, currentPosition, pageSize))

                // Move to the next page.
                currentPosition += pageSize.width.toInt()
                if (shouldPaddingBeAppliedBeforePage) {
                    currentPosition += thumbnailPaddingPx
                }
                shouldPaddingBeAppliedBeforePage = !shouldPaddingBeAppliedBeforePage
            }
            // The flag is false only when padding was just added after the last placed page, so
            // that trailing gap is removed before the fit check.
            if (!shouldPaddingBeAppliedBeforePage) {
                // Padding was added after the last page; remove it again.
                currentPosition -= thumbnailPaddingPx
            }

            if (currentPosition > amountOfAvailableSpace) {
                // We tried this amount of thumbnails, but they didn't fit; Break out now.
                if (potentiallyFittingPositions.isNotEmpty()) {
                    break
                } else {
                    targetFittingPages -= 1 // Less thumbnails.
                }
            } else {
                potentiallyFittingPositions.clear()
                potentiallyFittingPositions.addAll(positionsThatFit)
                targetFittingPages += 1
            }

            // Sanity check min and max; to avoid forever looping.
            if (targetFittingPages !in 1..amountOfThumbnails) {
                break
            }
        }
        calculatedPagePositions.clear()
        calculatedPagePositions.addAll(potentiallyFittingPositions)
    }

    companion object {
        /** The maximum number of thumbnails to be shown in the thumbnail bar. */
        const val MAX_THUMBNAILS: Int = 25

        /**
         * Returns a list of page indices to be shown as page pairs in the thumbnail bar. For the arguments [documentPageCount] and [firstPageSingle]:
         * With first page being single:
         *   1. Shows pages 0, 1-2, 3-4, ...
         * With first page being in a pair:
         *   1. Shows pages 0-1, 2-3, 4-5, ...
         * @param documentPageCount The total number of pages in the document.
         * @param maxThumbnails The maximum number of pages to show in the thumbnail bar.
         * @param firstPageSingle Whether to show the first page as part of a page pair or as a single page.
         * @return A sorted list of page indices representing the pages to be shown in the thumbnail bar.
         */
        @JvmStatic
        fun selectDoublePagesToShowInThumbnails(documentPageCount: Int, maxThumbnails: Int, firstPageSingle: Boolean): List<Int> {
            if (maxThumbnails == 0 || documentPageCount == 0) {
                return emptyList()
            }
            val pages = ArrayList<Int>(maxThumbnails)
            pages.add(0)
            var counter = if (!firstPageSingle) {
                if (documentPageCount > 1) {
                    pages.add(1)
                    2
                } else {
                    1
                }
            } else {
                1
            }

            // If maxThumbnails is too small to hold even the first page or pair, nothing is
            // returned at all. The layout loop then finds no fitting positions at that size.
            if (maxThumbnails < counter) {
                // Not even the first page(s) fit into this amount of thumbnails.
                return emptyList()
            }
            // Offset used to tell whether the last page stands in a pair.
            val paddingPagesAcount = if (firstPageSingle) 1 else 0
            // If the last page belongs to a pair, the pair starts one page earlier.
            val lastPageMargin = if (documentPageCount % 2 == paddingPagesAcount) 2 else 1
            val lastAdjustedPage = documentPageCount - lastPageMargin

            if (lastAdjustedPage > pages.last()) {
                val thumbnailMargin: Int = if (lastPageMargin == 2) 2 else 1
                // We can show more pages.
                if (maxThumbnails < counter + thumbnailMargin) {
                    // We can't show the last pages, so return the current page pairs.
                    return pages
                } else {
                    // Bring up the lastAdjustedPage pair and add them to the list.
                    pages.add(lastAdjustedPage)
                    counter += 1
                    if (lastPageMargin == 2) {
                        // We added a pair (one page from pair should be unadjusted).
                        pages.add(lastAdjustedPage + 1)
                        counter += 1
                    }
                }
            }

            var slotsLeft = maxThumbnails - counter
            // Pages are only added in pairs from here on, so an odd leftover slot is dropped so
            // that no pair gets split.
            if (slotsLeft % 2 == 1) {
                slotsLeft -= 1
            }

            if (slotsLeft == 0) {
                // We can't show any more pages, so return the current page pairs.
                return pages
            }

            // Get the step, which will be used to traverse any remaining pages.
            val step = 2 * documentPageCount.toFloat() / (slotsLeft + counter)
            var pageFloat = 0f
            while (true) {
                pageFloat += step
                val pageIndex: Int = ceil(pageFloat.toDouble()).toInt()
                if (pageIndex >= documentPageCount) {
                    break
                } else if (pages.contains(pageIndex) || pages.contains(pageIndex + 1)) {
                    // In case not all from 0 to lastPageIndex can be shown, there is a possibility of a rounding error. Skip it.
                    continue
                }
                pages.add(pageIndex)
                pages.add(pageIndex + 1)
                counter += 2

                if (counter >= maxThumbnails) {
                    // We've used all available thumbnails. No need to keep iterating.
                    break
                }
            }
            // Pages are added in the order first, last, then middle pairs, so sorting puts them
            // back in page order.
            pages.sort()
            return pages
        }

        // Selects pages to show in the thumbnails at the bottom of the screen,
        // spread evenly over the document and always including the last page.
        @JvmStatic
        fun selectPagesToShowInThumbnails(documentPageCount: Int, maxThumbnails: Int): List<Int> {
            if (maxThumbnails == 0 || documentPageCount == 0) {
                return emptyList()
            }

            val pages = ArrayList<Int>(maxThumbnails)
            // When every page fits, all of them are returned, so there is no spreading.
            if (documentPageCount <= maxThumbnails) {
                // We can show all pages.
                for (i in 0 until documentPageCount) {
                    pages.add(i)
                }
                return pages
            }

            // With a single slot, the first page is shown instead of the last.
            if (maxThumbnails == 1) {
                // We can only show one page, so we need to show the first page.
                pages.add(0)
                return pages
            }

            val lastPageIndex = documentPageCount - 1
            val effectiveMaxThumbnails = maxThumbnails - 1
            // The first maxThumbnails - 1 picks are spread from page 0 toward the last index, and
            // the last index is then added if it is missing. Example: 101 pages with 5 thumbnails
            // gives a step of 25, so pages 0, 25, 50, 75 and 100.
            val step = lastPageIndex.toFloat() / effectiveMaxThumbnails
            for (i in 0 until effectiveMaxThumbnails) {
                pages.add(MathUtils.clamp(ceil((i * step).toDouble()).toInt(), 0, lastPageIndex))
            }
            // Always add last page.
            if (!pages.contains(lastPageIndex)) {
                pages.add(lastPageIndex)
            }
            return pages
        }
    }
}
