/*
 * Provides composable scrollbars that draw a caller-supplied head and forward drag gestures to
 * caller callbacks. Each scrollbar places an outer box, filling the parent's width or height, at
 * the given alignment. Inside it, an inner box takes pointer input and reports drag start, end and
 * cancel through isDragging and each drag amount through onDrag. The functions keep no scroll
 * state; the caller applies the deltas itself.
 */
package com.pspdfkit.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import x.l_2

/**
 * Default scrollbar head shape.
 */
@Composable
public fun DefaultScrollbarHead(isVertical: Boolean = true) {
    // The head's 100 dp side runs along the scroll axis: isVertical true gives a box 100 dp tall
    // and 12 dp wide, inside 4 dp of padding.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .background(Color.c().copy(alpha = 0.3f), RoundedCornerShape(12.dp))
            .then(
                if (isVertical) Modifier.height(100.dp).width(12.dp)
                else Modifier.height(12.dp).width(100.dp)
            )
    )
}

/**
 * Horizontal scrollbar that reports drag state and horizontal drag deltas.
 */
@Composable
public fun BoxScope.HorizontalScrollbar(
    modifier: Modifier,
    alignment: Alignment = Alignment.b(),
    isDragging: (Boolean) -> Unit,
    onDrag: (delta: Float) -> Unit,
    scrollBarHead: @Composable () -> Unit,
) {
    // The outer box spans the parent's full width so that the alignment positions the strip. Only
    // the inner box handles drags.
    Box(modifier = Modifier.fillMaxWidth().align(alignment)) {
        Box(
            modifier = d0.l_2.a(modifier, 100f)
                .pointerInput(Unit) {
                    // End and cancel both report false, so the caller can clear its drag flag
                    // either way. The pointer change is dropped, and only the drag amount is
                    // forwarded.
                    l_2.i(
                        this,
                        onDragStart = { isDragging(true) },
                        onDragEnd = { isDragging(false) },
                        onDragCancel = { isDragging(false) },
                        onDrag = { _, dragAmount ->
                            onDrag(dragAmount)
                        },
                    )
                },
        ) {
            scrollBarHead()
        }
    }
}

/**
 * Vertical scrollbar that reports drag state and vertical drag deltas.
 */
@Composable
public fun BoxScope.VerticalScrollbar(
    modifier: Modifier,
    alignment: Alignment = Alignment.f(),
    isDragging: (Boolean) -> Unit,
    onDrag: (delta: Float) -> Unit,
    scrollBarHead: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxHeight().align(alignment)) {
        Box(
            modifier = d0.l_2.a(modifier, 100f)
                .pointerInput(Unit) {
                    // Keying pointerInput on Unit keeps this gesture block running across
                    // recompositions instead of restarting it.
                    l_2.j(
                        this,
                        onDragStart = { isDragging(true) },
                        onDragEnd = { isDragging(false) },
                        onDragCancel = { isDragging(false) },
                        onDrag = { _, dragAmount ->
                            onDrag(dragAmount)
                        },
                    )
                },
        ) {
            scrollBarHead()
        }
    }
}
