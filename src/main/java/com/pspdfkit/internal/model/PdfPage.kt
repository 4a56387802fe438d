/*
 * Wraps one NativePage, loaded from the NativeDocument when the instance is created, and answers
 * text and rendering queries by delegating to it. Every text query first gets a fresh text parser
 * from the native page; if the page or parser is missing, each method returns an empty string,
 * empty list, null, -1 or 0 instead of throwing. Only the full page text is cached, and it stays
 * until clearTextCache is called. Text blocks are tagged with the compound page index, while the
 * native page is looked up by the document page index.
 */
package com.pspdfkit.internal.model

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.IntRange
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.Size
import com.pspdfkit.datastructures.Range
import com.pspdfkit.datastructures.TextBlock
import com.pspdfkit.document.PdfBox
import com.pspdfkit.internal.bitmaps.PageBitmapCache
import com.pspdfkit.internal.core.nativeRectDescriptorsToRects
import com.pspdfkit.internal.core.pdfBoxToNativePdfBox
import com.pspdfkit.internal.jni.NativeDocument
import com.pspdfkit.internal.jni.NativePage
import com.pspdfkit.internal.jni.NativePageRenderingConfig
import com.pspdfkit.internal.jni.NativeRenderResult
import com.pspdfkit.internal.jni.NativeTextParser
import com.pspdfkit.internal.jni.NativeTextRange
import com.pspdfkit.utils.PdfLog

/**
 * Class that represents a PDF page. This is basically a proxy class that accesses resources of the underlying
 * [com.pspdfkit.internal.jni.NativePage] instance. It also has a small amount of caching.
 */
internal class PdfPage private constructor(
    private val nativeDocument: NativeDocument,
    @Size(min = 0) pageIndex: Int,
    private val compoundPageIndex: Int,
    private val nativePage: NativePage? = nativeDocument.getPage(pageIndex)
) {
    /**
     * Filled by the first successful call to the no-argument getPageText; a null here means the
     * text has to be read again.
     */
    private var pageTextCache: String? = null

    init {
        PdfLog.d(LOG_TAG, "Loading page %d.", pageIndex)
    }

    /**
     * This getter runs on every access, so each query asks the native page for a new parser
     * result. It yields null if there is no page, if the result carries an error, or if the call
     * throws.
     */
    private val nativeTextParser: NativeTextParser?
        get() {
            return try {
                val result = nativePage?.textParser
                if (result != null && result.error == null) result.textParser else null
            } catch (e: Exception) {
                // Failures while obtaining the parser are treated as "no text available".
                null
            }
        }

    /**
     * The next call to getPageText() reads the text from the native parser again.
     */
    fun clearTextCache() {
        pageTextCache = null
    }

    fun getBox(box: PdfBox): RectF? {
        return nativePage?.getBox(box.pdfBoxToNativePdfBox())
    }

    /**
     * Uses a fixed tolerance of 8 around the point and returns -1 when no parser is available.
     */
    fun getCharIndexAtPoint(x: Float, y: Float): Int {
        return nativeTextParser?.charIndexAt(PointF(x, y), 8f) ?: -1
    }

    @NonNull
    fun getPageText(): String {
        // The cached text is used first. Otherwise the parser text is read and stored; also stores
        // a null result, which leaves the cache empty. With no text, an empty string is returned.
        // For example, a second call returns the cached string without touching the native parser.
        return pageTextCache ?: nativeTextParser?.text().also {
            pageTextCache = it
        } ?: ""
    }

    @NonNull
    fun getPageText(@IntRange(from = 0) start: Int, @IntRange(from = 0) length: Int): String {
        // These range, rect and block variants always query the parser and never use or fill the
        // cache.
        return nativeTextParser?.textForRange(start, length) ?: ""
    }

    @NonNull
    fun getPageText(rectF: RectF): String {
        return nativeTextParser?.getTextForRect(rectF) ?: ""
    }

    @NonNull
    fun getPageText(@NonNull textBlocks: List<TextBlock>): String {
        // Only each block's range is passed on, in list order; the block rects are ignored.
        return nativeTextParser?.getTextForRanges(textBlocks.mapTo(ArrayList<Range>(textBlocks.size)) { it.range }) ?: ""
    }

    @NonNull
    fun getPageTextBlocks(
        @NonNull rects: List<RectF>, addPadding: Boolean
    ): List<TextBlock> {
        val parser = nativeTextParser ?: return listOf()

        if (rects.isEmpty()) {
            return listOf()
        }

        // Each rect can yield zero or more blocks, and the results are flattened in rect order.
        // Each block holds one rect, and its text comes from a separate range query, so n
        // descriptors cost n more parser lookups.
        return rects.map { rect ->
            val descriptors = parser.textRectsBoundedByRect(rect, true, false, addPadding)

            return@map descriptors.map {
                TextBlock.create(
                    compoundPageIndex,
                    it.range,
                    listOf(it.rect),
                    getPageText(it.range.startPosition, it.range.length)
                )
            }
        }.flatten()
    }

    @NonNull
    @Size(min = 0)
    fun getPageTextLength(): Int {
        return nativeTextParser?.count() ?: 0
    }

    @Nullable
    fun getPageTextRange(
        @IntRange(from = 0, to = Integer.MAX_VALUE.toLong()) startIndex: Int,
        @IntRange(from = 0, to = Integer.MAX_VALUE.toLong()) length: Int
    ): NativeTextRange? {
        return nativeTextParser?.textRectsForRange(startIndex, length)
    }

    @NonNull
    fun getPageTextRects(addPadding: Boolean): List<RectF> {
        val parser = nativeTextParser ?: return listOf()

        // With padding, the markup rects are returned instead of the plain text rects.
        val descriptors = parser.textRects().run {
            if (addPadding) markupRects else rects
        }

        return nativeRectDescriptorsToRects(descriptors)
    }

    /**
     * Defaults to matching only full words.
     */
    fun getPageTextRects(squareRect: RectF, addPadding: Boolean): List<RectF> {
        return getPageTextRects(squareRect, addPadding, true)
    }

    fun getPageTextRects(
        squareRect: RectF, addPadding: Boolean, onlyFullWords: Boolean
    ): List<RectF> {
        val parser = nativeTextParser ?: return listOf()

        return nativeRectDescriptorsToRects(
            parser.textRectsBoundedByRect(squareRect, true, onlyFullWords, addPadding)
        )
    }

    @Nullable
    fun getPageTextRects(firstPoint: PointF, lastPoint: PointF): NativeTextRange? {
        return nativeTextParser?.textRectsBetweenPoints(firstPoint, lastPoint)
    }

    @Nullable
    fun getTextRect(point: PointF, tolerance: Float): RectF? {
        return nativeTextParser?.textRectAt(point, tolerance)?.rect
    }

    @Nullable
    fun getWordAtPoint(x: Float, y: Float, tolerance: Float): NativeTextRange? {
        // Only the first word found near the point is returned; the result is null when there is
        // none.
        return nativeTextParser?.wordsAt(PointF(x, y), tolerance)?.firstOrNull()
    }

    @Nullable
    fun renderSubRegionToBitmap(
        @NonNull bitmap: Bitmap,
        @IntRange(from = 0) startX: Int,
        @IntRange(from = 0) startY: Int,
        @IntRange(from = 1) fullPageWidth: Int,
        @IntRange(from = 1) fullPageHeight: Int,
        @NonNull config: NativePageRenderingConfig,
        @IntRange(from = 0) cancellationToken: Int
    ): NativeRenderResult? {
        // Renders the region at the offset into the given bitmap, sized against the full page
        // dimensions; returns null when the native page could not be loaded.
        return nativePage?.renderPage(
            bitmap,
            startX,
            startY,
            fullPageWidth,
            fullPageHeight,
            config,
            cancellationToken
        )
    }

    fun renderToBitmapWithCache(
        bitmap: Bitmap,
        @NonNull cache: PageBitmapCache,
        @NonNull cacheKey: String,
        @NonNull config: NativePageRenderingConfig,
        cancellationToken: Int
    ): NativeRenderResult? {
        // The native render goes through the bitmap cache's native instance under cacheKey.
        return nativePage?.renderPageWithCache(
            bitmap,
            cache.nativeCacheInstance,
            cacheKey,
            config,
            cancellationToken
        )
    }

    companion object {
        private const val LOG_TAG = "PSPDF.PdfPage"

        /**
         * documentPageIndex selects the page inside nativeDocument, and the constructor's default
         * argument loads it right away; compoundPageIndex is only stored for the text blocks
         * created later.
         */
        fun getPdfPage(
            nativeDocument: NativeDocument,
            documentPageIndex: Int,
            compoundPageIndex: Int
        ): PdfPage {
            return PdfPage(nativeDocument, documentPageIndex, compoundPageIndex)
        }
    }
}
