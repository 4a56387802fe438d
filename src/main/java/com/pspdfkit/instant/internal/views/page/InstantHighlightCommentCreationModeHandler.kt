/*
 * Specializes highlight creation so that each highlight it creates becomes the root of an Instant
 * comment thread. The superclass builds the annotation from the selected text rects, and this
 * class then marks it. Once the new annotation has been added, the annotation editor is opened for
 * it, so the user can start the comment right away.
 */
package com.pspdfkit.instant.internal.views.page

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler
import com.pspdfkit.internal.views.page.handler.HighlightAnnotationModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

internal class InstantHighlightCommentCreationModeHandler(
    handler: AnnotationCreationSpecialModeHandler,
    toolVariant: AnnotationToolVariant
) : HighlightAnnotationModeHandler(handler, toolVariant) {

    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? {
        // When the superclass yields null, the safe calls below skip the marking and null is
        // returned unchanged.
        val highlightAnnotation = super.createAnnotation(selectedTextRects)
        // Mark the highlight as the root of a comments thread
        highlightAnnotation?.`internal`?.markAsInstantCommentRoot()
        return highlightAnnotation
    }

    override val annotationTool: AnnotationTool
        get() = AnnotationTool.INSTANT_HIGHLIGHT_COMMENT

    /**
     * Returning false opts out of merging markup annotations, so each selection keeps its own
     * highlight and therefore its own thread root.
     */
    override fun mergeMarkupAnnotations(): Boolean {
        return false
    }

    override fun onNewAnnotationAdded(addedAnnotation: BaseRectsAnnotation, handler: AnnotationCreationSpecialModeHandler) {
        // The superclass handling runs first, so the editor opens only after the regular add steps
        // have completed.
        super.onNewAnnotationAdded(addedAnnotation, handler)
        // Show the annotation editor after creating the highlight
        handler.showAnnotationEditor(addedAnnotation)
    }
}
