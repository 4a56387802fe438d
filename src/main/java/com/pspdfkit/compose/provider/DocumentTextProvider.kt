package com.pspdfkit.compose.provider

import android.graphics.RectF
import androidx.compose.ui.geometry.Rect

/**
 * This interface is used to retrieve document text info.
 */
interface DocumentTextProvider {

    /**
     * Retrieves the text content of a specific page.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @return The text content of the specified page.
     */
    fun getPageText(pageIndex: Int): String

    /**
     * Retrieves the text content of a specific page within a given range.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @param start The starting position of the text range.
     * @param length The length of the text range.
     * @return The text content within the specified range on the page.
     */
    fun getPageText(pageIndex: Int, start: Int, length: Int): String

    /**
     * Retrieves the text content of a specific page within a given area.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @param rect The area on the page to retrieve text from.
     * @return The text content within the specified area on the page.
     */
    fun getPageText(pageIndex: Int, rect: RectF): String

    /**
     * Retrieves the text content for the given text range.
     *
     * @param textRange The text range containing the page index, start position, and length.
     * @return The text content within the specified range, or an empty string if not found.
     */
    fun getPageText(textRange: TextRange?): String {
        // A null range gives an empty string and skips the ranged lookup.
        return textRange?.let {
            getPageText(it.pageIndex, it.start, it.length)
        } ?: ""
    }

    /**
     * Gets the length of the page text.
     *
     * @return The length of the page text.
     */
    fun getPageTextLength(pageIndex: Int): Int

    /**
     * Retrieves the index of the character at the specified coordinates on the page.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @param x The x coordinate of the character.
     * @param y The y coordinate of the character.
     * @return The index of the character at the specified coordinates.
     */
    fun getCharIndexAt(pageIndex: Int, x: Float, y: Float): Int

    /**
     * Retrieves the bounding rectangles of the text in the specified range on the page.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @param startIndex The starting position of the text range.
     * @param length The length of the text range.
     * @param markupPadding Whether to apply markup padding to the rectangles.
     * @return The list of bounding rectangles of the text in the specified range on the page.
     */
    fun getPageTextRects(pageIndex: Int, startIndex: Int, length: Int, markupPadding: Boolean = true): List<Rect>

    /**
     * Retrieves the text range of the word at the specified coordinates on the page.
     *
     * @param pageIndex The index of the page to retrieve text from.
     * @param x The x coordinate of the word.
     * @param y The y coordinate of the word.
     * @param tolerance The tolerance for the word selection.
     * @param markupPadding Whether to apply markup padding.
     * @return The [TextRange] of the word at the specified coordinates.
     */
    fun getWordAtPoint(pageIndex: Int, x: Float, y: Float, tolerance: Float, markupPadding: Boolean = true): TextRange

/**
 * Data class [TextRange] contains a page index, start index, length, and a list of text blocks.
 */
    data class TextRange(
        val pageIndex: Int,
        val start: Int,
        val length: Int,
        val textBlocks: List<Rect>
    ) {
        /**
         * The end index is exclusive: start 5 with length 3 gives end 8, covering indices 5 to 7.
         */
        val end get() = start + length

        /**
         * A range counts as empty when it has zero length or no text blocks, even if the other is
         * set.
         */
        fun isEmpty(): Boolean {
            return length == 0 || textBlocks.isEmpty()
        }
    }
}
