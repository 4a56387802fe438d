/*
 * Enum selecting a scroll gesture propagation mode: ContentEdge or NotZoomed.
 */
package com.pspdfkit.internal.ui.composables

internal enum class ScrollGesturePropagation {
    ContentEdge,
    NotZoomed,
}
