/*
 * Holds one active page-mode handler at a time over a page and routes drawing, touch and
 * view-update calls to it. The enter methods build the handler for an annotation tool, for content
 * editing or for text selection. Before that, they let any earlier handler leave or change mode,
 * and afterwards they call onEnterMode with this view. Exit and recycle ask the handler to leave
 * and then clear it. A second, separately set handler is also drawn and given page
 * transformations, but it gets no touch events and is untouched by exit and recycle. The view
 * expects its parent to be a PageLayout, whose state and PDF-to-view transformation feed the
 * handlers.
 */
package com.pspdfkit.internal.views.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.l0_2;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.instant.internal.views.page.InstantCommentMarkerCreationModeHandler;
import com.pspdfkit.instant.internal.views.page.InstantHighlightCommentCreationModeHandler;
import com.pspdfkit.internal.annotations.shapes.SimpleShape;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.specialMode.handler.ContentEditingSpecialModeHandler;
import com.pspdfkit.internal.specialMode.handler.TextSelectionSpecialModeHandler;
import com.pspdfkit.internal.ui.ImmersiveModeManager;
import com.pspdfkit.internal.utilities.ImmersiveModeUtils;
import com.pspdfkit.internal.utilities.recycler.Recyclable;
import com.pspdfkit.internal.views.page.handler.AnnotationMultiSelectionModeHandler;
import com.pspdfkit.internal.views.page.handler.AnnotationPageModeHandler;
import com.pspdfkit.internal.views.page.handler.CameraImageStampAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.CircleAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.ContentEditingModeHandler;
import com.pspdfkit.internal.views.page.handler.EraserAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.FreeTextAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.GalleryImageStampAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.HighlightAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.InkAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.LineAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.MagicInkAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.MeasurementAreaPolygonAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.MeasurementAreaSimpleShapeAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.MeasurementDistanceAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.MeasurementPerimeterAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.NoneAnnotationSelectedModeHandler;
import com.pspdfkit.internal.views.page.handler.NoteCreationModeHandler;
import com.pspdfkit.internal.views.page.handler.PageModeHandler;
import com.pspdfkit.internal.views.page.handler.PageModeHandlerType;
import com.pspdfkit.internal.views.page.handler.PolygonAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.PolylineAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.RedactionModeHandler;
import com.pspdfkit.internal.views.page.handler.SignatureAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.SoundAnnotationCreationModeHandler;
import com.pspdfkit.internal.views.page.handler.SquareAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.SquigglyAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.StampAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.StrikeoutAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.TextSelectionModeHandler;
import com.pspdfkit.internal.views.page.handler.UnderlineAnnotationModeHandler;
import com.pspdfkit.internal.views.page.handler.utils.EraserToolsProvider;
import com.pspdfkit.internal.views.page.helpers.AnnotationHitDetector;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.PdfLog;

public class SpecialModeView extends View implements Recyclable {
    /**
     * The active handler, or null when no special mode is entered. The enter methods may replace
     * it, and exitSpecialMode and recycle reset it to null.
     */
    private PageModeHandler currentModeHandler;
    private final AnnotationHitDetector annotationHitDetector;
    /**
     * May be null; onTouchEvent checks for null before using it.
     */
    private final ImmersiveModeManager immersiveModeManager;
    /**
     * Extra handler set from outside. It is drawn after the current handler and is updated with it
     * in updateView. It is never sent touch events and is never asked to exit.
     */
    private PageModeHandler pageModeHandlerViewHolder;
    private final String LOG_TAG = "PSPDF.SpecialModeView";

    public SpecialModeView(Context context, AnnotationHitDetector annotationHitDetector) {
        super(context);
        this.immersiveModeManager = ImmersiveModeUtils.getImmersiveModeManager(context);
        this.annotationHitDetector = annotationHitDetector;
    }

    /**
     * Switches to the handler for the given tool and variant. If a text selection handler is
     * active, the special mode is fully exited first. With any other handler, an identical tool
     * and variant leaves everything as it is, while a different one lets the old handler react
     * through onChangeMode before it is replaced. Example: with INK active and HIGHLIGHT
     * requested, onChangeMode runs, then a HighlightAnnotationModeHandler is built and entered.
     */
    public void enterAnnotationCreationMode(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, AnnotationCreationSpecialModeHandler annotationCreationSpecialModeHandler) {
        PdfLog.d("PSPDF.SpecialModeView", "Entering annotation creation mode for " + annotationTool + ".");
        PageModeHandler pageModeHandler = this.currentModeHandler;
        if (pageModeHandler != null) {
            if (pageModeHandler.getPageModeHandlerType() == PageModeHandlerType.TEXT_SELECTION) {
                exitSpecialMode();
            } else if (((AnnotationPageModeHandler) this.currentModeHandler).getAnnotationTool().equals(annotationTool) && ((AnnotationPageModeHandler) this.currentModeHandler).getAnnotationToolVariant().equals(annotationToolVariant)) {
                return;
            } else {
                // A true result means the old handler changed what is drawn, so the view is
                // refreshed before the new handler takes over.
                if (this.currentModeHandler.onChangeMode()) {
                    updateView();
                }
            }
        }
        // Most tools pass the creation handler and variant straight to their handler; the cases
        // that differ are commented below.
        switch (annotationTool) {
            case INK:
                this.currentModeHandler = new InkAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case MAGIC_INK:
                this.currentModeHandler = new MagicInkAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case ERASER:
                // The eraser takes no variant. Its circle paint and extracted-annotations view
                // come from EraserToolsProvider, built from the same creation handler.
                this.currentModeHandler = new EraserAnnotationModeHandler(annotationCreationSpecialModeHandler, EraserToolsProvider.getEraserCirclePaint(annotationCreationSpecialModeHandler), EraserToolsProvider.getExtractedAnnotationsView(annotationCreationSpecialModeHandler));
                break;
            case NOTE:
                this.currentModeHandler = new NoteCreationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case HIGHLIGHT:
                this.currentModeHandler = new HighlightAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case SQUIGGLY:
                this.currentModeHandler = new SquigglyAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case UNDERLINE:
                this.currentModeHandler = new UnderlineAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case STRIKEOUT:
                this.currentModeHandler = new StrikeoutAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            // Both free-text tools share one handler class, which, unlike most cases, is also
            // given the tool itself.
            case FREETEXT_CALLOUT:
            case FREETEXT:
                this.currentModeHandler = new FreeTextAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationTool, annotationToolVariant);
                break;
            case STAMP:
                this.currentModeHandler = new StampAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case IMAGE:
                this.currentModeHandler = new GalleryImageStampAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case CAMERA:
                this.currentModeHandler = new CameraImageStampAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case LINE:
                this.currentModeHandler = new LineAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case SQUARE:
                this.currentModeHandler = new SquareAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case CIRCLE:
                this.currentModeHandler = new CircleAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case POLYGON:
                this.currentModeHandler = new PolygonAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case POLYLINE:
                this.currentModeHandler = new PolylineAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case SIGNATURE:
                // Signature creation is the only case that receives this view's annotation hit
                // detector.
                this.currentModeHandler = new SignatureAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant, this.annotationHitDetector);
                break;
            case REDACTION:
                this.currentModeHandler = new RedactionModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case SOUND:
                this.currentModeHandler = new SoundAnnotationCreationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case INSTANT_COMMENT_MARKER:
                this.currentModeHandler = new InstantCommentMarkerCreationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case INSTANT_HIGHLIGHT_COMMENT:
                this.currentModeHandler = new InstantHighlightCommentCreationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            // Distance measuring and scale calibration share one handler class, which is also
            // passed the tool.
            case MEASUREMENT_DISTANCE:
            case MEASUREMENT_SCALE_CALIBRATION:
                this.currentModeHandler = new MeasurementDistanceAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant, annotationTool);
                break;
            case MEASUREMENT_PERIMETER:
                this.currentModeHandler = new MeasurementPerimeterAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            case MEASUREMENT_AREA_POLYGON:
                this.currentModeHandler = new MeasurementAreaPolygonAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant);
                break;
            // The ellipse and rectangle area tools share one handler class and differ only in the
            // SimpleShape type: CIRCLE for the ellipse, SQUARE for the rectangle.
            case MEASUREMENT_AREA_ELLIPSE:
                this.currentModeHandler = new MeasurementAreaSimpleShapeAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant, SimpleShape.Type.CIRCLE);
                break;
            case MEASUREMENT_AREA_RECT:
                this.currentModeHandler = new MeasurementAreaSimpleShapeAnnotationModeHandler(annotationCreationSpecialModeHandler, annotationToolVariant, SimpleShape.Type.SQUARE);
                break;
            // Multi-selection and NONE take only the creation handler, with no variant.
            case ANNOTATION_MULTI_SELECTION:
                this.currentModeHandler = new AnnotationMultiSelectionModeHandler(annotationCreationSpecialModeHandler);
                break;
            case NONE:
                this.currentModeHandler = new NoneAnnotationSelectedModeHandler(annotationCreationSpecialModeHandler);
                break;
        }
        // The new handler is entered with this view, then updateView hands it the current
        // PDF-to-view transformation and refreshes.
        this.currentModeHandler.onEnterMode(this);
        updateView();
    }

    /**
     * Calls onExitMode on any active handler, but unlike exitSpecialMode it ignores the result, so
     * no updateView follows. It then builds and enters a content-editing handler for the page
     * index held in the parent PageLayout's state.
     */
    public void enterContentEditingMode(ContentEditingSpecialModeHandler contentEditingSpecialModeHandler) {
        if (this.currentModeHandler != null) {
            this.currentModeHandler.onExitMode();
        }
        ContentEditingModeHandler contentEditingModeHandler = new ContentEditingModeHandler(contentEditingSpecialModeHandler, getContext(), getParentView().getState().getPageIndex());
        this.currentModeHandler = contentEditingModeHandler;
        contentEditingModeHandler.onEnterMode(this);
    }

    /**
     * An active TextSelectionModeHandler is kept and only given the new selection, so repeated
     * calls while selecting don't rebuild it. Any other handler is exited first, then a new text
     * selection handler is created and entered.
     */
    public void enterTextSelectionMode(TextSelection textSelection, TextSelectionSpecialModeHandler textSelectionSpecialModeHandler) {
        if (this.currentModeHandler != null) {
            PageModeHandler pageModeHandler = this.currentModeHandler;
            if (pageModeHandler instanceof TextSelectionModeHandler) {
                ((TextSelectionModeHandler) pageModeHandler).setTextSelection(textSelection);
                return;
            }
            pageModeHandler.onExitMode();
        }
        TextSelectionModeHandler textSelectionModeHandler = new TextSelectionModeHandler(textSelection, textSelectionSpecialModeHandler);
        this.currentModeHandler = textSelectionModeHandler;
        textSelectionModeHandler.onEnterMode(this);
    }

    /**
     * Lets the handler leave, refreshes only if onExitMode returns true, then clears it. With no
     * handler the call does nothing.
     */
    public void exitSpecialMode() {
        if (this.currentModeHandler != null) {
            PdfLog.d("PSPDF.SpecialModeView", "Exiting special mode.");
            if (this.currentModeHandler.onExitMode()) {
                updateView();
            }
            this.currentModeHandler = null;
        }
    }

    public PageModeHandler getCurrentMode() {
        return this.currentModeHandler;
    }

    /**
     * Casts the direct parent, so this view must sit inside a PageLayout; a detached view gives
     * null.
     */
    public PageLayout getParentView() {
        return (PageLayout) getParent();
    }

    /**
     * True only when a handler is set and the PageLayout's own parent also reports special mode,
     * so a leftover handler alone does not count.
     */
    public boolean isInSpecialMode() {
        return this.currentModeHandler != null && getParentView().getParentView().isInSpecialMode();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // The current handler draws first and the holder after it, so the holder's output lies on
        // top.
        super.onDraw(canvas);
        PageModeHandler pageModeHandler = this.currentModeHandler;
        if (pageModeHandler != null) {
            pageModeHandler.onDraw(canvas);
        }
        PageModeHandler pageModeHandler2 = this.pageModeHandlerViewHolder;
        if (pageModeHandler2 != null) {
            pageModeHandler2.onDraw(canvas);
        }
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so immersive mode is restored once at the start of each
        // gesture, before the handler sees the event.
        if (motionEvent.getAction() == 0 && this.immersiveModeManager != null) {
            this.immersiveModeManager.restoreImmersiveMode(false);
        }
        // Without a handler the event is not consumed and false is returned; otherwise the
        // handler's result decides.
        return this.currentModeHandler != null && this.currentModeHandler.onTouchEvent(motionEvent);
    }

    /**
     * Same steps as exitSpecialMode, but calls onRecycleMode so handlers can react to recycling
     * through their own hook; the holder is kept.
     */
    @Override // com.pspdfkit.internal.utilities.recycler.Recyclable
    public void recycle() {
        if (this.currentModeHandler != null) {
            PdfLog.d("PSPDF.SpecialModeView", "Exiting special mode.");
            if (this.currentModeHandler.onRecycleMode()) {
                updateView();
            }
            this.currentModeHandler = null;
        }
    }

    /**
     * Only clears the reference without refreshing, so the old holder's drawing stays until the
     * next onDraw.
     */
    public void removePageModeHandlerViewHolder() {
        this.pageModeHandlerViewHolder = null;
    }

    public void setPageModeHandlerViewHolder(PageModeHandler pageModeHandler) {
        this.pageModeHandlerViewHolder = pageModeHandler;
    }

    /**
     * Skipped when there is no parent or the parent has no state yet, because both handlers need
     * its PDF-to-view transformation. Each handler present is sent that transformation, and only
     * then is this view passed to l0_2.i0.
     */
    public void updateView() {
        if (getParentView() == null || !getParentView().hasState()) {
            return;
        }
        if (this.currentModeHandler != null) {
            this.currentModeHandler.onPageViewUpdated(getParentView().getPdfToViewTransformation(null));
        }
        if (this.pageModeHandlerViewHolder != null) {
            this.pageModeHandlerViewHolder.onPageViewUpdated(getParentView().getPdfToViewTransformation(null));
        }
        l0_2.i0(this);
    }
}
