/*
 * Resolves the text direction at a handle and builds a single-segment selection layout from a text
 * layout result. At a line boundary the paragraph direction is used, and elsewhere the bidi run
 * direction at the offset. createSelectionLayout wraps the raw handle offsets in one PointUtils.
 * Unless this is the start of a selection, it also rebuilds the previous selection with anchors
 * whose direction has been resolved.
 */
package app.selection

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection

internal fun TextLayoutResult.resolveHandle(offset: Int): ResolvedTextDirection {
    return resolveHandleOffset(this, offset)
}

private fun resolveHandleOffset(layoutResult: TextLayoutResult, offset: Int): ResolvedTextDirection {
    if (isAtLineBoundary(layoutResult, offset)) {
        return layoutResult.getParagraphDirection(offset)
    } else {
        return layoutResult.getBidiRunDirection(offset)
    }
}

internal fun createSelectionLayout(
    layoutResult: TextLayoutResult,
    rawStartHandleOffset: Int,
    rawEndHandleOffset: Int,
    rawPreviousHandleOffset: Int,
    previousSelectionRange: TextRange,
    isStartOfSelection: Boolean,
    isStartHandle: Boolean,
): SelectionLayout {
    return SelectionState(
        isStartHandle,
        1,
        1,
        if (isStartOfSelection) null else AddNoteView(
            AddNoteView.SelectionAnchor(
                resolveHandleOffset(layoutResult, previousSelectionRange.start),
                previousSelectionRange.start,
                1
            ),
            AddNoteView.SelectionAnchor(
                resolveHandleOffset(layoutResult, previousSelectionRange.end),
                previousSelectionRange.end,
                1
            ),
            previousSelectionRange.reversed
        ),
        PointUtils(
            1,
            1,
            rawStartHandleOffset,
            rawEndHandleOffset,
            rawPreviousHandleOffset,
            layoutResult
        )
    )
}

/**
 * The neighbouring offsets that exist on each side must lie on other lines. For example, offset 0
 * in the one-line text "ab" fails because offset 1 shares its line, and empty text always counts.
 */
private fun isAtLineBoundary(layoutResult: TextLayoutResult, offset: Int): Boolean {
    if (layoutResult.layoutInput.text.isEmpty()) {
        return true
    }
    val line = layoutResult.getLineForOffset(offset)
    return (offset == 0 || line != layoutResult.getLineForOffset(offset - 1)) &&
            (offset == layoutResult.layoutInput.text.length || line != layoutResult.getLineForOffset(offset + 1))
}

internal fun isEmptyTextSelection(selection: AddNoteView?, layout: SelectionLayout?): Boolean {
    if (selection == null) {
        return true
    }
    if (layout == null) {
        return true
    }
    // Within one line, the selection is empty exactly when both anchors share an offset.
    if (selection.start.lineId == selection.end.lineId) {
        return selection.start.offset == selection.end.offset
    }
    // Across lines, it can only be empty if it runs from offset 0 to the first segment's text
    // length and every segment's text is empty.
    val selectionStart = if (selection.isReversed) selection.start else selection.end
    if (selectionStart.offset != 0) {
        return false
    }
    val selectionEnd = if (selection.isReversed) selection.end else selection.start
    if (layout.firstInfo.textLength != selectionEnd.offset) {
        return false
    }
    // Any non-empty text between the two ends means the selection is not empty
    var allLinesEmpty = true
    layout.forEachSegment {
        if (it.text.length > 0) {
            allLinesEmpty = false
        }
    }
    return allLinesEmpty
}
