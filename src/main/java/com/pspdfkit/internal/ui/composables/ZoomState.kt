package com.pspdfkit.internal.ui.composables

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.util.lerp
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min

/** The largest scale a pinch or a toggle can reach. */
private const val MAX_SCALE = 5f

/**
 * Zoom and pan state of a [zoomable] area. The content is drawn scaled by [scale] about the centre
 * of the area and then moved by ([offsetX], [offsetY]); at scale 1 it fits the area and cannot move.
 *
 * @param contentSize the content's own size (its aspect ratio decides how it fits the area);
 * [Size.Zero] or an unspecified size means the content fills the area.
 */
@Stable
class ZoomState(private val contentSize: Size = Size.Zero) {
    private var scaleValue by mutableFloatStateOf(1f)
    private var offsetXValue by mutableFloatStateOf(0f)
    private var offsetYValue by mutableFloatStateOf(0f)

    /** Counts moves made by gestures and offset changes; a running scale animation stops at the next one. */
    private var moves = 0

    private var layoutSize = Size.Zero
    private var fitContentSize = Size.Zero

    /** Current scale, 1 when not zoomed. */
    val scale: Float
        get() = scaleValue

    /** Current horizontal move of the content, within [calculateNewBounds]'s left and right. */
    val offsetX: Float
        get() = offsetXValue

    /** Current vertical move of the content, within [calculateNewBounds]'s top and bottom. */
    val offsetY: Float
        get() = offsetYValue

    internal fun setLayoutSize(size: Size) {
        layoutSize = size
        fitContentSize =
            if (!contentSize.isSpecified || contentSize.width <= 0f || contentSize.height <= 0f) {
                size
            } else {
                contentSize * min(size.width / contentSize.width, size.height / contentSize.height)
            }
        set(scaleValue, Offset(offsetXValue, offsetYValue))
    }

    /**
     * The range the offsets may take at [scale]: a rectangle centred on zero, half as wide and
     * high as the part of the scaled content that does not fit the area (empty at scale 1).
     */
    fun calculateNewBounds(scale: Float): Rect {
        val maxX = ((fitContentSize.width * scale - layoutSize.width) / 2f).coerceAtLeast(0f)
        val maxY = ((fitContentSize.height * scale - layoutSize.height) / 2f).coerceAtLeast(0f)
        return Rect(-maxX, -maxY, maxX, maxY)
    }

    /** Moves the content horizontally to [offsetX], kept within the current bounds. */
    fun changeOffsetX(offsetX: Float) {
        moves++
        set(scaleValue, Offset(offsetX, offsetYValue))
    }

    /** Moves the content vertically to [offsetY], kept within the current bounds. */
    fun changeOffsetY(offsetY: Float) {
        moves++
        set(scaleValue, Offset(offsetXValue, offsetY))
    }

    /** Whether the content can move at all at the current scale (it is larger than the area). */
    internal fun canPan(): Boolean =
        calculateNewBounds(scaleValue).let { it.width > 0f || it.height > 0f }

    /**
     * Applies one step of a pinch/pan gesture: [zoom] about [centroid] (area coordinates), then
     * [pan].
     */
    internal fun applyGesture(pan: Offset, zoom: Float, centroid: Offset) {
        moves++
        val newScale = (scaleValue * zoom).coerceIn(1f, MAX_SCALE)
        // The content point under the centroid stays under it.
        val fromCenter = centroid - layoutSize.center()
        val offset =
            fromCenter - (fromCenter - Offset(offsetXValue, offsetYValue)) * (newScale / scaleValue) + pan
        set(newScale, offset)
    }

    /**
     * Animates the scale to [targetScale], keeping the content point [position] (in the content's
     * own, unscaled coordinates) where it is on screen as far as the bounds allow. A gesture or
     * an offset change during the animation ends it where it is.
     */
    internal suspend fun changeScale(
        targetScale: Float,
        position: Offset,
        animationSpec: AnimationSpec<Float> = tween(700),
    ) {
        val startScale = scaleValue
        val startOffset = Offset(offsetXValue, offsetYValue)
        val endScale = targetScale.coerceIn(1f, MAX_SCALE)
        val endOffset = clamp(endScale, startOffset + (position - layoutSize.center()) * (startScale - endScale))
        val movesAtStart = moves
        animate(0f, 1f, animationSpec = animationSpec) { fraction, _ ->
            if (moves != movesAtStart) throw CancellationException("zoom interrupted")
            set(lerp(startScale, endScale, fraction), lerp(startOffset, endOffset, fraction))
        }
    }

    private fun set(newScale: Float, offset: Offset) {
        val clamped = clamp(newScale, offset)
        scaleValue = newScale
        offsetXValue = clamped.x
        offsetYValue = clamped.y
    }

    private fun clamp(scale: Float, offset: Offset): Offset {
        val bounds = calculateNewBounds(scale)
        return Offset(offset.x.coerceIn(bounds.left, bounds.right), offset.y.coerceIn(bounds.top, bounds.bottom))
    }

    private fun Size.center() = Offset(width / 2f, height / 2f)
}

/**
 * Remembers a [ZoomState] for content of [contentSize]; a new size gives a new state.
 */
@Composable
fun rememberZoomState(contentSize: Size = Size.Zero): ZoomState =
    remember(contentSize) { ZoomState(contentSize) }

/**
 * Toggles the zoom: from scale 1 to [targetScale], from any other scale back to 1, about the
 * content point [position].
 */
suspend fun ZoomState.toggleScale(targetScale: Float, position: Offset) {
    changeScale(if (scale == 1f) targetScale else 1f, position)
}

/**
 * Draws the content with [zoomState]'s scale and offsets, and lets a pinch zoom it and a drag
 * move it while zoomed in. Drags at scale 1, and gestures a child consumed, are left to others
 * (lists, pagers).
 */
fun Modifier.zoomable(zoomState: ZoomState): Modifier =
    this
        .onSizeChanged { zoomState.setLayoutSize(it.toSize()) }
        .pointerInput(zoomState) {
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false)
                do {
                    val event = awaitPointerEvent()
                    if (event.changes.any { it.isConsumed }) break
                    val zoom = event.calculateZoom()
                    val pan = event.calculatePan()
                    if (zoom != 1f || (pan != Offset.Zero && zoomState.canPan())) {
                        val centroid = event.calculateCentroid(useCurrent = false)
                        zoomState.applyGesture(pan, zoom, centroid)
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                } while (event.changes.any { it.pressed })
            }
        }
        .graphicsLayer {
            scaleX = zoomState.scale
            scaleY = zoomState.scale
            translationX = zoomState.offsetX
            translationY = zoomState.offsetY
        }
