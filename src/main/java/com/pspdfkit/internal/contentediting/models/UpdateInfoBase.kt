package com.pspdfkit.internal.contentediting.models

import com.pspdfkit.internal.utilities.MathUtils
import com.pspdfkit.utils.PageRect
import com.pspdfkit.utils.Size

internal abstract class UpdateInfoBase {
    abstract val text: String
    abstract val contentRect: ContentRect
    @Transient
    open val maxCharWidth = 0f
    @Transient
    val pageRect = PageRect()
    /**
     * Keeps its last value when a later call does not enter the width branch.
     */
    var marginCorrectionForTextBlockPosition = 0f
        private set

    /**
     * Reconstructs the page rect from the anchor coordinates used in Instant JSON.
     * Reconstructing the page rect this way may introduce small rounding differences in its
     * offset and, to a lesser degree, in its size (from restoring the maxCharWidth).
     *
     * This method populates [pageRect] with the page rect from the Instant JSON.
     */
    fun calculatePageRectFromInstantJsonCoordinates(pageSize: Size, state: TextBlockStateBase) {
        // The bottom is negative height, so the rect spans downward from its top before
        // offsetting.
        pageRect.set(0f, 0f, MathUtils.max(maxCharWidth, state.maxWidth ?: contentRect.size.x), -contentRect.size.y)

        val left = state.anchor.x + contentRect.offset.x

        // The margin correction is only updated when the block's max width exceeds its content width.
        state.maxWidth?.takeIf { it > contentRect.size.x }?.let { width ->
            val correctedLeft = when (state.alignment) {
                Alignment.CENTER -> state.anchor.x - (width / 2f)
                Alignment.END -> state.anchor.x - width
                else -> state.anchor.x
            }
            // Stored so later positioning can shift the block; width 200, content 120, centered
            // anchor 300, content offset 0 gives 200 - 300 = -100.
            marginCorrectionForTextBlockPosition = correctedLeft - left
        }

        // The y offset flips the anchor from top-left JSON space to the bottom-up page space: page
        // height 800, anchor y 100, content offset y 10 gives 690.
        pageRect.pageRect.offset(left + marginCorrectionForTextBlockPosition, pageSize.height - state.anchor.y - contentRect.offset.y)
    }
}
