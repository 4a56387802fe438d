package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Base of the page mode handlers that mark up text: it keeps the creation mode handler, the tool
 * variant and the page the markup goes on; each subclass makes the annotation for the selected
 * text rects and names its tool and mode.
 */
internal abstract class MarkupAnnotationModeHandler(
    protected val handler: AnnotationCreationSpecialModeHandler,
    protected val toolVariant: AnnotationToolVariant,
) {
    /** Index of the page the markup is created on. */
    protected var pageIndex: Int = 0

    /** The annotation for the selected text rects, or null when none is to be made. */
    abstract fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation?

    abstract fun getAnnotationTool(): AnnotationTool

    abstract fun getPageModeHandlerType(): PageModeHandlerType
}
