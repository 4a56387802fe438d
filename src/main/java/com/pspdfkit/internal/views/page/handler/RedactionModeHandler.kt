/*
 * Creates redaction annotations over either selected text or a freely dragged area. When a gesture
 * starts, onMarkingUpStarted hit-tests the touch rect against the page text and stores the result
 * in isRedactingText. That flag then chooses how applyRectsToAnnotation shapes the annotation,
 * whether the selection rect is shown, whether text rects are highlighted and how strictly
 * isValidAnnotation judges size. finishEditing removes annotations that are too small from the
 * page before the superclass finishes editing.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF

import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.annotations.RedactionAnnotation
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler
import com.pspdfkit.internal.utilities.TransformationUtils
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Redaction creation mode handler.
 */
internal class RedactionModeHandler(handler: AnnotationCreationSpecialModeHandler, toolVariant: AnnotationToolVariant) :
    MarkupAnnotationModeHandler(handler, toolVariant) {

    /**
     * Set again at the start of each gesture. It is true when the touch landed on page text, and
     * false for an area redaction.
     */
    private var isRedactingText = false

    override val onlyIncludeFullWords: Boolean = false

    /**
     * Converts the view-space touch rect to PDF coordinates using the page's PDF-to-view
     * transformation, then asks the document for text rects in that area. A missing document or
     * page layout counts as no hit.
     */
    private fun checkIfTextWasHit(touchRect: RectF): Boolean {
        val document = document ?: return false

        val pageLayout = pageLayout ?: return false
        val pdfToViewTransformation = pageLayout.getPdfToViewTransformation(null)
        val pdfRect = RectF()
        TransformationUtils.convertViewRectToPdfRect(touchRect, pdfRect, pdfToViewTransformation)
        val textRects = document.getPageTextRects(pageIndex, pdfRect, true, false)
        return !textRects.isEmpty()
    }

    /**
     * In text mode the superclass fits the annotation to the selected text rects. Otherwise the
     * dragged screen rect is converted to PDF space and becomes both the bounding box and the only
     * rect. Without a page layout, the annotation is left unchanged.
     */
    override fun applyRectsToAnnotation(annotation: BaseRectsAnnotation, selectedTextRects: List<RectF>, selectedScreenRect: RectF) {
        if (isRedactingText) {
            super.applyRectsToAnnotation(annotation, selectedTextRects, selectedScreenRect)
        } else {
            val pageLayout = pageLayout ?: return
            val pdfToViewTransformation = pageLayout.getPdfToViewTransformation(null)
            val pdfRect = RectF()
            TransformationUtils.convertViewRectToPdfRect(selectedScreenRect, pdfRect, pdfToViewTransformation)
            annotation.boundingBox = pdfRect
            annotation.setRects(listOf(pdfRect))
        }
    }

    /**
     * Starts with no rects and ignores selectedTextRects; applyRectsToAnnotation fills them in
     * later. Colors and overlay text settings come from the creation handler.
     */
    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? {
        val annotation = RedactionAnnotation(pageIndex, emptyList())
        annotation.setColor(handler.color)
        annotation.setFillColor(handler.fillColor)
        annotation.setOutlineColor(handler.outlineColor)
        annotation.setOverlayText(handler.overlayText)
        annotation.setRepeatOverlayText(handler.repeatOverlayText)
        annotation.setRepeatOverlayText(handler.repeatOverlayText)
        return annotation
    }

    override fun getAnnotationTool(): AnnotationTool {
        return AnnotationTool.REDACTION
    }

    override fun getPageModeHandlerType(): PageModeHandlerType {
        return PageModeHandlerType.REDACTION_ANNOTATION
    }

    /**
     * An annotation passes if its bounding box exceeds MINIMUM_SIZE_PT in both dimensions, or if
     * it is in text mode with any rect, or if any single rect exceeds the minimum both ways. For
     * example, a 30×10 pt area fails all three checks, while a one-line text redaction 8 pt high
     * passes through the text-mode check.
     */
    override fun isValidAnnotation(annotation: BaseRectsAnnotation): Boolean {
        // Ensure that the annotation is large enough to be useful.
        if (Math.abs(annotation.boundingBox.width()) > MINIMUM_SIZE_PT && Math.abs(annotation.boundingBox.height()) > MINIMUM_SIZE_PT) {
            return true
        }
        if (isRedactingText && !annotation.rects.isEmpty()) {
            return true
        }
        return annotation.rects.any {
            Math.abs(it.width()) > MINIMUM_SIZE_PT && Math.abs(it.height()) > MINIMUM_SIZE_PT
        }
    }

    /**
     * If an annotation exists but there is no document, the method returns before
     * super.finishEditing runs.
     */
    override fun finishEditing() {
        val annotation = annotation
        if (annotation != null) {
            val document = document ?: return
            // If the annotation is not valid (too small), we remove it.
            if (!isValidAnnotation(annotation)) {
                // Launch on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    document.annotationProvider.removeAnnotationFromPage(annotation)
                }
                // The field is cleared right away, so the superclass's finishEditing no longer
                // sees the rejected annotation, even though its removal runs later on the main
                // thread.
                this.annotation = null
            }
        }

        super.finishEditing()
    }

    /**
     * The selection rectangle is drawn only for area redactions, because text redactions follow
     * the highlighted text rects instead.
     */
    override val showSelectionRect: Boolean
        get() = !isRedactingText

    /**
     * Determines out if the given markup tool should highlight text rects.
     *
     * @return `false` if this mode will create an annotation in screen rect.
     */
    override fun highlightTextRects(): Boolean {
        return isRedactingText
    }

    /**
     * Returns false so that each redaction stays a separate annotation.
     */
    override fun mergeMarkupAnnotations() = false

    override fun onMarkingUpStarted(touchRect: RectF) {
        isRedactingText = checkIfTextWasHit(touchRect)
    }

    companion object {
        /**
         * Minimal size of redaction of text or area. Too small rects (e.g.
         * just a tap or an error while swiping text) are rejected.
         */
        const val MINIMUM_SIZE_PT = 20
    }
}
