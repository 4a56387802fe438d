/*
 * Shows a rendered PDF page bitmap, either as a plain image or as an interactive page with zoom,
 * text selection and optional scrollbars. In SingleDocument, the measured container size sets a
 * fit scale. That scale builds a page-to-view matrix, and the inverse matrix turns long-press
 * positions into page coordinates for word selection. The same padded box hosts the image and the
 * selection overlay, so both share one coordinate space. The scrollbar thumbs follow the zoom
 * state's offsets through a bounds-based ratio, and dragging a thumb feeds the inverse of that
 * ratio back into the zoom state.
 */
package com.pspdfkit.compose.ui

import android.graphics.Bitmap
import android.os.CountDownTimer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size as GeometrySize
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.pspdfkit.compose.provider.DocumentTextProvider
import com.pspdfkit.compose.state.TextSelectionDragChange
import com.pspdfkit.compose.state.TextSelectionState
import com.pspdfkit.compose.ui.components.HorizontalScrollbar
import com.pspdfkit.compose.ui.components.VerticalScrollbar
import com.pspdfkit.configuration.compose.ScrollbarConfiguration
import com.pspdfkit.internal.ui.composables.ZoomState
import com.pspdfkit.internal.ui.composables.rememberZoomState
import com.pspdfkit.internal.ui.composables.zoomable
import com.pspdfkit.internal.utilities.pxToDp
import com.pspdfkit.utils.Size
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A single page of the PDF [bitmap].
 * This has no interaction with the page, such as zoom, pan buttons, etc.
 *
 * @param bitmap The bitmap to be displayed.
 * @param modifier The modifier to be applied to the composable.
 * @param description The content description for the bitmap.
 */
@Composable
public fun DocumentPage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier,
    description: String = "",
) {
    // FillWidth scales the bitmap to the width of the modifier's bounds and keeps its aspect
    // ratio, so the height follows the page's proportions.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = description,
        modifier = modifier,
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Can be given an outside zoom state or build its own from the bitmap's intrinsic size. It adds
 * the zoomable modifier only when it built the state itself.
 */
@Composable
internal fun SingleDocument(
    bitmap: Bitmap,
    pageIndex: Int,
    localZoomState: ZoomState? = null,
    pageSize: Size,
    textSelectionState: TextSelectionState,
    textProvider: DocumentTextProvider,
    textSelectionDragChange: TextSelectionDragChange,
    scrollbarConfiguration: ScrollbarConfiguration? = null,
) {
    val density = LocalDensity.current
    // The bitmap's pixel size becomes the painter's intrinsic size, which sizes the zoom state
    // created below.
    val painter = BitmapPainter(bitmap.asImageBitmap())
    val scope = rememberCoroutineScope()
    val zoomState: ZoomState =
        localZoomState ?: rememberZoomState(contentSize = painter.intrinsicSize)

    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    // Fits the page along the side that limits it. A 1000x2000 px container and a 500x800
    // page give 1000 / 500 = 2.0. The key is only the width, so a height-only change reuses the
    // remembered state.
    val scalingFactor by remember(containerSize.width) {
        derivedStateOf {
            if (containerSize.width / pageSize.width < containerSize.height / pageSize.height) {
                containerSize.width / pageSize.width
            } else {
                containerSize.height / pageSize.height
            }
        }
    }
    // Recomputes whenever scalingFactor changes, because derivedStateOf tracks the states it
    // reads, even though remember has no key.
    val pageToViewMatrix by remember {
        derivedStateOf {
            calculatePdfToViewMatrix(
                GeometrySize(pageSize.width, pageSize.height),
                scalingFactor,
            )
        }
    }

    // Inverts the page-to-view matrix so that view positions, such as a long-press offset, map
    // back to PDF page points.
    val viewToPageMatrix by remember {
        derivedStateOf {
            Matrix().apply {
                setFrom(pageToViewMatrix)
                invert()
            }
        }
    }

    // Space left above and below the page once it is fitted to the container's width, split in
    // half to centre it. A 1000x2000 px container and a 500x800 page give 2000 - 800 * 1000 / 500
    // = 400, so 200 px on each side.
    val vSpace by remember {
        derivedStateOf {
            val height = containerSize.height - pageSize.height * containerSize.width / pageSize.width
            height * 0.5f
        }
    }
    // The same calculation across the width when the page is fitted to the height. With the sizes
    // above it gives 1000 - 500 * 2000 / 800 = -250, so -125, which the padding later clamps to 0.
    val hSpace by remember {
        derivedStateOf {
            val width = containerSize.width - pageSize.width * containerSize.height / pageSize.height
            width * 0.5f
        }
    }

    // A caller that passes its own zoom state gets no zoomable modifier here, so this box adds no
    // zoom gestures for that state.
    val composableToUse = if (localZoomState == null) {
        Modifier
            .fillMaxSize()
            .zoomable(zoomState = zoomState)
    } else {
        Modifier.fillMaxSize()
    }

    // The hit tolerance for word selection is 24 dp in pixels. It is divided by the zoom scale at
    // press time, so at scale 2 it covers half as many page units.
    val textSelectionTolerance = with(density) {
        24.dp.toPx()
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = composableToUse
                .onSizeChanged {
                    // Measured before the padding is applied, so containerSize is the full area.
                    // Every derived size and matrix above reads this value.
                    containerSize = it
                }
                .padding(
                    vertical = pxToDp(vSpace.coerceAtLeast(0f), density),
                    horizontal = pxToDp(hSpace.coerceAtLeast(0f), density),
                )
                .pointerInput(Unit) {
                    // pointerInput(Unit) never restarts the gesture block. The handlers read
                    // viewToPageMatrix and zoomState.scale when each gesture fires, so they still
                    // get current values. A long press maps its offset through the inverse matrix
                    // and selects the word there. A single tap clears the selection.
                    detectTapGestures(
                        onDoubleTap = { offset ->
                            scope.launch {
                                // Passes 2.5 and the tap position to the zoom state's toggleScale.
                                zoomState.toggleScale(2.5f, offset)
                            }
                        },
                        onLongPress = { offset ->
                            val pagePoint = viewToPageMatrix.map(offset)
                            scope.launch {
                                textSelectionState.selectWordAtPoint(
                                    pageIndex,
                                    pagePoint.x,
                                    pagePoint.y,
                                    textSelectionTolerance / zoomState.scale,
                                )
                            }
                        },
                        onTap = {
                            scope.launch {
                                textSelectionState.clearTextSelection()
                            }
                        },
                    )
                },
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )

            // An overlay appears only when the current selection is on this page and is not empty.
            val selectionRect = textSelectionState.selection?.takeIf {
                it.pageIndex == pageIndex && !it.isEmpty()
            }

            selectionRect?.let {
                // Placed inside the padded box, so the matrices map to the same origin as the
                // image.
                TextSelectionOverlay(
                    zoomState,
                    textSelectionState,
                    textProvider,
                    textSelectionDragChange,
                    pageToViewMatrix,
                    viewToPageMatrix,
                )
            }
        }

        if (scrollbarConfiguration != null) {
            val scale = zoomState.scale
            // Re-keyed on the current scale, so the bounds are computed again for each zoom level.
            val zoomBounds by remember(scale) {
                derivedStateOf { zoomState.calculateNewBounds(zoomState.scale) }
            }
            var isScrollbarVisible by remember { mutableStateOf(false) }
            var offsetY by remember { mutableFloatStateOf(0f) }
            var offsetX by remember { mutableFloatStateOf(0f) }
            var headY by remember { mutableIntStateOf(0) }
            var headX by remember { mutableIntStateOf(0) }
            // Area the scrollbar heads can move in
            val foundation by remember(containerSize) {
                derivedStateOf {
                    IntSize(containerSize.width - headX, containerSize.height - headY)
                }
            }
            // To detect when a dragging gesture is active
            val isDragging by remember { mutableStateOf(AtomicBoolean()) }

            // Maps the zoom offset onto the track. With a foundation height of 1000 and bounds top
            // -500, the ratio is 1. An offset of 0 puts the thumb at 500 (the middle), 500 puts it
            // at 0 and -500 puts it at 1000.
            fun calculateScrollbarPositionY(): Float {
                val ratio = foundation.height / (abs(zoomBounds.top) * 2)
                return foundation.height / 2 - zoomState.offsetY * ratio
            }

            fun calculateScrollbarPositionX(): Float {
                val ratio = foundation.width / (abs(zoomBounds.left) * 2)
                return foundation.width / 2 - zoomState.offsetX * ratio
            }

            // LaunchedEffect to update the scroller pos
            LaunchedEffect(zoomState.offsetY, zoomState.scale) {
                // Skipped while a thumb is being dragged, so the drag handler alone moves the
                // thumb and the recomputed position does not pull against the finger.
                if (!isDragging.get()) {
                    offsetY = calculateScrollbarPositionY()
                }
            }
            LaunchedEffect(zoomState.offsetX, zoomState.scale) {
                if (!isDragging.get()) {
                    offsetX = calculateScrollbarPositionX()
                }
            }

            if (scrollbarConfiguration.autoHide) {
                var hideScrollbarTimer by remember { mutableStateOf<CountDownTimer?>(null) }
                // Show the scrollbars on every scroll and hide them again after a while
                LaunchedEffect(offsetX, offsetY) {
                    isScrollbarVisible = true
                    hideScrollbarTimer?.cancel()
                    hideScrollbarTimer = object : CountDownTimer(2000L, 2000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Only the end of the countdown matters.
                        }

                        override fun onFinish() {
                            isScrollbarVisible = false
                        }
                    }.start()
                }
            } else {
                // Without auto-hide the bars stay visible.
                isScrollbarVisible = true
            }

            AnimatedVisibility(
                visible = isScrollbarVisible,
                enter = fadeIn(tween(durationMillis = 500)),
                exit = fadeOut(tween(durationMillis = 500)),
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // The vertical bar is shown only when the zoomed bounds have some height.
                    if (abs(zoomBounds.height) > 0f) {
                        VerticalScrollbar(
                            Modifier.offset { IntOffset(0, offsetY.roundToInt()) },
                            scrollbarConfiguration.verticalAlignment,
                            { dragging -> isDragging.set(dragging) },
                            { delta ->
                                offsetY += delta
                                scope.launch {
                                    // Inverts calculateScrollbarPositionY: the thumb position is
                                    // turned back into a zoom offset, so a thumb at the middle of
                                    // the track gives offset 0.
                                    val ratio = foundation.height / (abs(zoomBounds.top) * 2)
                                    zoomState.changeOffsetY((foundation.height / 2 - offsetY) / ratio)
                                }
                            },
                        ) {
                            Box(
                                modifier = Modifier
                                    .onSizeChanged { headY = it.height }
                                    .background(scrollbarConfiguration.color),
                            )
                        }
                    }
                    // The horizontal bar is shown only when the zoomed bounds have some width.
                    if (abs(zoomBounds.width) > 0f) {
                        HorizontalScrollbar(
                            Modifier.offset { IntOffset(offsetX.roundToInt(), 0) },
                            scrollbarConfiguration.horizontalAlignment,
                            { dragging -> isDragging.set(dragging) },
                            { delta ->
                                offsetX += delta
                                scope.launch {
                                    // The inverse of calculateScrollbarPositionX, using the same
                                    // ratio as the vertical case.
                                    val ratio = foundation.width / (abs(zoomBounds.left) * 2)
                                    zoomState.changeOffsetX((foundation.width / 2 - offsetX) / ratio)
                                }
                            },
                        ) {
                            Box(
                                modifier = Modifier
                                    .onSizeChanged { headX = it.width }
                                    .background(scrollbarConfiguration.color),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Calculates matrix for converting PDF page or rectangle coordinates to view correct coordinates */
fun calculatePdfToViewMatrix(pageSize: GeometrySize, scaleFactor: Float): Matrix {
    // The matrix first shifts y by minus the page height, then scales x by the factor and y by the
    // negative factor. This flips PDF's bottom-up y axis into view coordinates. With a factor of 2
    // and a page height of 800, page y 100 becomes 2 * (800 - 100) = 1400, and y 800 becomes 0.
    return Matrix().apply {
        scale(scaleFactor, -scaleFactor)
        translate(0f, -pageSize.height)
    }
}
