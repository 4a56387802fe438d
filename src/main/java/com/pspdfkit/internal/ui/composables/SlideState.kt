package com.pspdfkit.internal.ui.composables

/**
 * Direction of a slide.
 */
internal enum class SlideState {
    /**
     * NONE means no slide is active, as opposed to UP or DOWN.
     */
    NONE,
    UP,
    DOWN,
}
