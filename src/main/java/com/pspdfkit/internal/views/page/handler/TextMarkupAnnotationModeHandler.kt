/*
 * Serves as the shared base for markup handlers that only apply to selected text. Each subclass
 * passes its tool, handler type and a factory that builds an empty annotation for a page index.
 * The overrides return these values, and the factory runs only when some text was selected.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF

import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Text markup (strikeout, squiggly, underline) annotation creation mode handler.
 */
internal abstract class TextMarkupAnnotationModeHandler(handler: AnnotationCreationSpecialModeHandler, toolVariant: AnnotationToolVariant, private val tool: AnnotationTool, private val type: PageModeHandlerType, private val annotationCreator: (Int) -> BaseRectsAnnotation) :
    MarkupAnnotationModeHandler(handler, toolVariant) {

    /**
     * Returns null when no text rects were selected, so a gesture over blank space yields no
     * annotation. Otherwise the factory is called with the current pageIndex.
     */
    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? {
        return if (selectedTextRects.isNotEmpty()) annotationCreator(pageIndex) else null
    }

    override fun getAnnotationTool(): AnnotationTool {
        return tool
    }

    override fun getPageModeHandlerType(): PageModeHandlerType {
        return type
    }
}
