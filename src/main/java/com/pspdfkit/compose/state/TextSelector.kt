package com.pspdfkit.compose.state

/**
 * Selection commands shared by the state; TextSelectionStateImpl forwards every call to the
 * selector it is given, so its own selection and handle values are not changed by these calls.
 */
interface TextSelector {
    /**
     * Sets text selection between [start] and [end] indices on the given [pageIndex].
     *
     * @param pageIndex index of the page on which the selection should be set.
     * @param start index of the start of the selection.
     * @param end index of the end of the selection.
     */
    suspend fun setSelection(pageIndex: Int, start: Int, end: Int)

    /**
     * Selects a word underneath the given point.
     * @param pageIndex The page index of the page on which the word should be selected.
     * @param x The x coordinate of the point.
     * @param y The y coordinate of the point.
     * @param tolerance The distance in PDF points to search for when no word could be directly clicked at the given coordinate.
     * @return true if anything was selected, false otherwise.
     */
    suspend fun selectWordAtPoint(pageIndex: Int, x: Float, y: Float, tolerance: Float): Boolean

    /**
     * Clear all text selections on pages.
     */
    suspend fun clearTextSelection()
}
