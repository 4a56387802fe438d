package com.pspdfkit.internal.contentediting.models

import android.graphics.PointF

/**
 * The placement of a text block: its anchor (top-left JSON space), its maximum width (none when
 * the block grows with its text) and its alignment.
 */
internal abstract class TextBlockStateBase {
    abstract val anchor: PointF
    abstract val maxWidth: Float?
    abstract val alignment: Alignment
}
