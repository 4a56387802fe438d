/*
 * Draws a text selection on one PDF page as highlighted block rectangles, with a drag handle at
 * each end, and lets the user resize the selection by dragging those handles. Raw touch events are
 * divided by the zoom scale, hit-tested against the handle squares and then mapped to page space
 * with viewToPage. The text provider turns each mapped point into a character index, which becomes
 * the new start or end in TextSelectionState. Drag-handle changes and selection updates are
 * launched in the composition's coroutine scope. While a handle is dragged and a previous pointer
 * position exists, a magnifier shows the text near the finger.
 */
package com.pspdfkit.compose.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.magnifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import android.view.MotionEvent
import com.pspdfkit.compose.provider.DocumentTextProvider
import com.pspdfkit.compose.state.TextSelectionDragChange
import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.utils.PdfLog
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Percent corner radii in topStart, topEnd, bottomEnd, bottomStart order, so the left handle has a
 * square top-right corner touching the start of the first block's bottom edge.
 */
private val leftHandleShape = RoundedCornerShape(50, 0, 50, 50)
/**
 * Mirror of the left shape: the square top-left corner sits on the bottom-right of the last block.
 */
private val rightHandleShape = RoundedCornerShape(0, 50, 50, 50)

/**
 * pageToView and viewToPage convert between page coordinates and the overlay's unzoomed view
 * space; every hit test and handle position below uses that unzoomed space.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun TextSelectionOverlay(
    zoomState: ZoomState,
    selectionState: TextSelectionState,
    textProvider: DocumentTextProvider,
    textSelectionDragChange: TextSelectionDragChange,
    pageToView: Matrix,
    viewToPage: Matrix
) {
    // Returning here skips the remember calls below, so the pointer state starts fresh whenever a
    // selection appears again.
    if (selectionState.isEmpty) {
        return
    }
    val selection = selectionState.selection ?: return

    var currentlyTestedPoint by remember {
        mutableStateOf<Offset?>(null)
    }
    val scope = rememberCoroutineScope()

    // One brush is shared by every highlighted block drawn in drawBehind.
    val textSelectionBrush = SolidColor(LocalTextSelectionColors.current.backgroundColor)

    // Dividing by the scale shrinks the handle as zoom grows, e.g. scale 2 gives 10.dp and scale
    // 0.5 gives 40.dp.
    val handleSize = 20.dp / zoomState.scale
    // Each side of the one-point touch rect is inflated by this amount before it is tested against
    // a handle square.
    val handleInteractiveSize = 4.dp
    val dragHandleSizePx = with(LocalDensity.current) { handleSize.toPx() }
    // Half a handle width: the horizontal distance from a finger centred on a handle to the text
    // edge that the handle marks.
    val testPointXOffsetFromTouch = dragHandleSizePx / 2f
    val halfFingerSizePx = with(LocalDensity.current) { handleInteractiveSize.toPx() }

    // rects are in the page coordinate space
    val firstTextBlockRectPdf = selection.textBlocks.first()
    // The first block anchors the left handle and the last block anchors the right one.
    val lastTextBlockRectPdf = selection.textBlocks.last()

    // The handle is moved left by its own width so it ends exactly at the text's bottom-left, e.g.
    // a bottomLeft of (100, 200) with a 40px handle gives (60, 200).
    val leftHandlePosition =
        pageToView.map(firstTextBlockRectPdf).bottomLeft - Offset(dragHandleSizePx, 0f)
    val rightHandlePosition = pageToView.map(lastTextBlockRectPdf).bottomRight

    // Hit squares grow down and right from each handle position, matching the drawn handle boxes;
    // with the example above the left square spans (60, 200) to (100, 240).
    val leftHandleRect =
        Rect(leftHandlePosition, leftHandlePosition + Offset(dragHandleSizePx, dragHandleSizePx))
    val rightHandleRect =
        Rect(rightHandlePosition, rightHandlePosition + Offset(dragHandleSizePx, dragHandleSizePx))

    // Invoked with true once a handle is grabbed so parent views stop intercepting the rest of the
    // gesture.
    val requestDisallowInterceptTouchEvent = remember { RequestDisallowInterceptTouchEvent() }
    // Last pointer position in unzoomed view space; it is written in the finally block after every
    // event and read for drag direction and for the magnifier.
    var previousPointerCoordinates by remember { mutableStateOf(Offset.Unspecified) }

    val modifier = Modifier.fillMaxHeight()

    Box(
        modifier = modifier
            .then(
                if (previousPointerCoordinates.isSpecified && selectionState.isDragging && !selectionState.isEmpty) {
                    // The magnifier is added only while a drag is running and at least one earlier
                    // event has stored a pointer position.
                    modifier.textSelectionMagnifier(
                        previousPointerCoordinates,
                        selectionState,
                        pageToView,
                        zoomState,
                        testPointXOffsetFromTouch,
                        LocalDensity.current
                    )
                } else {
                    modifier
                }
            )
            .pointerInteropFilter(requestDisallowInterceptTouchEvent) { event ->
                val rawPointerCoordinates =
                    Offset(event.x, event.y).let { // remove the zoom from the pointer position
                        // Touch coordinates arrive zoomed, while the handle rects and matrices use
                        // unzoomed space, so both axes are divided by the same scale.
                        it.copy(x = it.x / zoomState.scale, y = it.y / zoomState.scale)
                    }
                PdfLog.d("TextSelection", "event: $rawPointerCoordinates, zoomState: $zoomState")
                try {
                    when (event.action) {
                        // A down event claims the gesture only when it lands on a handle;
                        // otherwise false lets other handlers receive it.
                        MotionEvent.ACTION_DOWN -> {
                            // inflate the pointer rect to make the handles easier to hit
                            val pointerToCheck = Rect(
                                rawPointerCoordinates.x,
                                rawPointerCoordinates.y,
                                rawPointerCoordinates.x,
                                rawPointerCoordinates.y
                            ).inflate(halfFingerSizePx)
                            // The left handle is tested first, so when both squares overlap the
                            // inflated touch rect, the left handle wins.
                            when {
                                pointerToCheck.overlaps(leftHandleRect) ->
                                    scope.launch {
                                        textSelectionDragChange.onDragChanged(
                                            TextSelectionState.DragHandle.LEFT
                                        )
                                    }

                                pointerToCheck.overlaps(rightHandleRect) ->
                                    scope.launch {
                                        textSelectionDragChange.onDragChanged(
                                            TextSelectionState.DragHandle.RIGHT
                                        )
                                    }

                                else -> return@pointerInteropFilter false // get out immediately
                            }
                            requestDisallowInterceptTouchEvent(true)
                        }

                        // An up event always resets the dragged handle to NONE and is consumed,
                        // even if no drag started.
                        MotionEvent.ACTION_UP -> {
                            currentlyTestedPoint = null
                            scope.launch {
                                textSelectionDragChange.onDragChanged(
                                    TextSelectionState.DragHandle.NONE
                                )
                            }
                        }

                        // Moves are consumed only while a handle is dragged; otherwise false
                        // passes them on.
                        MotionEvent.ACTION_MOVE -> {
                            if (selectionState.isDragging) {
                                val lineHeight: Float
                                val touchCorrection = when {
                                    // The probe point is moved up by a full handle height, off the
                                    // handle and onto the text line, and half a handle inward. The
                                    // left handle shifts right and the right handle shifts left,
                                    // so a finger centred on a handle probes the text edge that
                                    // handle marks.
                                    selectionState.isDraggingLeft -> {
                                        // Page-space y of the handle's current line, used as a
                                        // fallback when the corrected point hits no character.
                                        lineHeight = firstTextBlockRectPdf.center.y
                                        Offset(
                                            testPointXOffsetFromTouch,
                                            -dragHandleSizePx
                                        )
                                    }

                                    selectionState.isDraggingRight -> {
                                        lineHeight = lastTextBlockRectPdf.center.y
                                        Offset(
                                            -testPointXOffsetFromTouch,
                                            -dragHandleSizePx
                                        )
                                    }

                                    else -> {
                                        return@pointerInteropFilter true
                                    } // we don't know which handle is being dragged
                                }
                                val correctedCoordinates =
                                    viewToPage.map(rawPointerCoordinates + touchCorrection)

                                // True only when x decreased since the last event; with no earlier
                                // position the comparison uses the current x, giving false.
                                val goingBackwards =
                                    rawPointerCoordinates.x < (previousPointerCoordinates.takeIf { it.isSpecified }?.x
                                        ?: rawPointerCoordinates.x)

                                currentlyTestedPoint = correctedCoordinates

                                // The code treats -1 as no character at the point. It retries at
                                // the same x on the dragged line's centre, so a finger drifting
                                // above or below the line still lands on it.
                                val characterIndex =
                                    textProvider.getCharIndexAt(
                                        selection.pageIndex,
                                        correctedCoordinates.x,
                                        correctedCoordinates.y
                                    ).let { index ->
                                        if (index == -1) {
                                            textProvider.getCharIndexAt(
                                                selection.pageIndex,
                                                correctedCoordinates.x,
                                                lineHeight
                                            )
                                        } else {
                                            index
                                        }
                                    }

                                PdfLog.d("TextSelection", "Pointer at char index: $characterIndex")
                                when {
                                    characterIndex == -1 -> return@pointerInteropFilter true // we didn't find any text
                                    else -> {
                                        // A carriage return or line feed under the point leaves
                                        // the selection unchanged.
                                        val hasLineBreak =
                                            "\r\n".contains(
                                                textProvider.getPageText(
                                                    selection.pageIndex,
                                                    characterIndex,
                                                    1
                                                )
                                            )
                                        if (hasLineBreak) {
                                            return@pointerInteropFilter true
                                        }
                                        val characterRect =
                                            textProvider.getPageTextRects(
                                                selection.pageIndex,
                                                characterIndex,
                                                1,
                                                false
                                            )
                                                .firstOrNull()
                                                ?: return@pointerInteropFilter true
                                        // The selection boundary falls before or after the hit
                                        // character depending on which half of its rect holds the
                                        // point, e.g. a rect from 10 to 20 has centre 15, so x 17
                                        // gives characterIndex + 1.
                                        val rectCenter =
                                            (characterRect.left + characterRect.right) / 2f
                                        val finalIndex = if (correctedCoordinates.x > rectCenter) {
                                            // we're on the right side of the letter, so we need to select the next one
                                            characterIndex + 1
                                        } else {
                                            characterIndex
                                        }
                                        var selectionStart = selection.start
                                        var selectionEnd = selection.end
                                        // Only the boundary owned by the dragged handle moves; the
                                        // other keeps its current index.
                                        if (selectionState.draggedHandle == TextSelectionState.DragHandle.LEFT) {
                                            selectionStart = finalIndex
                                        } else {
                                            selectionEnd = finalIndex
                                        }
                                        // An empty range is never written back, so the selection
                                        // keeps at least one character.
                                        if (selectionStart == selectionEnd) {
                                            return@pointerInteropFilter true // nothing to select
                                        }
                                        // When the moved boundary passes the fixed one, the range
                                        // is swapped. E.g. with 10..20 and the right handle
                                        // dragged to 8, the new range is 8..10.
                                        if (selectionStart > selectionEnd) {
                                            val previousStart = selectionStart
                                            selectionStart = selectionEnd
                                            selectionEnd = previousStart
                                            val newDragHandle =
                                                selectionState.draggedHandle.flip()
                                            // The swap is applied only if the right handle is
                                            // moving left or the left handle is moving right. In
                                            // any other case the whole event is dropped without
                                            // changing the selection or the handle.
                                            if (!((goingBackwards && selectionState.isDraggingRight) || (!goingBackwards && selectionState.isDraggingLeft))) {
                                                return@pointerInteropFilter true
                                            }
                                            // the handles crossed, continue dragging with the other one
                                            scope.launch {
                                                textSelectionDragChange.onDragChanged(
                                                    newDragHandle
                                                )
                                            }
                                        }

                                        // The selection update runs in its own launched coroutine,
                                        // separate from any handle flip launched above.
                                        scope.launch {
                                            PdfLog.d(
                                                "TextSelection",
                                                "selecting start: $selectionStart, end: $selectionEnd"
                                            )
                                            selectionState.setSelection(
                                                selection.pageIndex,
                                                selectionStart,
                                                selectionEnd
                                            )
                                        }
                                    }
                                }
                            } else
                                return@pointerInteropFilter false // get out immediately
                        }

                        else -> return@pointerInteropFilter false
                    }
                    // Every branch that gets here has handled the event, so it is consumed.
                    return@pointerInteropFilter true
                } finally {
                    // Runs after every return inside the try, including early rejections, so the
                    // next event always compares against this one.
                    previousPointerCoordinates = rawPointerCoordinates
                }
            }
            .drawBehind {
                // Drawing inside the pageToView transform lets each block rect be drawn with its
                // page coordinates unchanged.
                withTransform({ transform(pageToView) }) {
                    // Each block gets the same brush and is filled as a plain rectangle in page
                    // space.
                    for (blockRect in selection.textBlocks) {
                        drawRect(
                            textSelectionBrush,
                            topLeft = blockRect.topLeft,
                            size = blockRect.size,
                        )
                    }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // handles to drag
        if (!selectionState.isDraggingLeft) {
            // A handle is hidden while it is being dragged and reappears at its recomputed spot
            // once the drag ends.
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset {
                        // The offset is rounded to whole pixels inside the lambda, so the handle
                        // moves at placement time without recomposition.
                        IntOffset(
                            leftHandlePosition.x.roundToInt(),
                            leftHandlePosition.y.roundToInt()
                        )
                    }
                    .background(
                        color = LocalTextSelectionColors.current.handleColor,
                        shape = leftHandleShape
                    )
            )
        }

        // The right handle follows the same rule as the left one, keyed on isDraggingRight.
        if (!selectionState.isDraggingRight) {
            // This box is placed at the bottom-right of the last block and uses the mirrored
            // handle shape.
            Box(
                modifier = Modifier
                    .size(handleSize)
                    .offset {
                        IntOffset(
                            rightHandlePosition.x.roundToInt(),
                            rightHandlePosition.y.roundToInt()
                        )
                    }
                    .background(
                        color = LocalTextSelectionColors.current.handleColor,
                        shape = rightHandleShape
                    )
            )
        }

    }
}

/**
 * position is the previous pointer in unzoomed view space; the results are multiplied by the zoom
 * scale because the magnifier works in zoomed pixels.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.textSelectionMagnifier(
    position: Offset,
    selectionState: TextSelectionState,
    pageToView: Matrix,
    zoomState: ZoomState,
    testPointXOffsetFromTouch: Float,
    density: Density
): Modifier {
    // With no selection a plain Modifier is returned, so the caller's chain is left without a
    // magnifier.
    val selection = selectionState.selection ?: return Modifier
    // The magnifier follows the dragged end: the first block for the left handle, otherwise the
    // last block.
    val textRect = pageToView.map(
        if (selectionState.isDraggingLeft) selection.textBlocks.first() else selection.textBlocks.last()
    )
    val magnifierSize = DpSize(120.dp, 50.dp)
    // The block height is scaled back to zoomed pixels before it is converted to dp, so it can be
    // compared with the magnifier's dp height.
    val textHeight = with(density) { (textRect.size.height * zoomState.scale).toDp() }
    // text taller than the magnifier doesn't need magnifying
    if (textHeight > magnifierSize.height) {
        return Modifier
    }
    // Zoom fills the magnifier height with the line, e.g. 10.dp of text in a 50.dp magnifier gives
    // zoom 5.
    val zoom = magnifierSize.height / textHeight
    // The source point uses the same half-handle horizontal shift as the drag probe and the
    // vertical centre of the dragged block. The magnifier is centred on the finger's x, half its
    // height above the block's top, so its bottom edge meets the top of the text.
    return magnifier(
        sourceCenter = {
            Offset(
                position.x + if (selectionState.isDraggingLeft) testPointXOffsetFromTouch else -testPointXOffsetFromTouch,
                textRect.center.y
            ) * zoomState.scale
        },
        magnifierCenter = {
            Offset(
                position.x * zoomState.scale,
                textRect.top * zoomState.scale - (magnifierSize.height / 2).toPx()
            )
        },
        zoom = zoom,
        size = magnifierSize,
        cornerRadius = magnifierSize.height / 2,
        elevation = 4.dp
    )
}
