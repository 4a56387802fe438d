/*
 * Lets the user place free text and callout annotations by tapping a page. A GestureDetector
 * accepts a confirmed single tap only if it stayed within the touch slop of its down point. Such a
 * tap becomes a new annotation, sized from a dp default and the current text settings, clamped to
 * the page, and added to the fragment for editing. While that annotation is being edited, touches
 * go first to the page editor. If the tapped page is not the fragment's current page, the handler
 * switches pages first and starts the editor from a one-shot document listener. onEnterMode must
 * run before any touch, because it sets the page layout and document; change, exit and recycle
 * undo its listener registrations.
 */
package com.pspdfkit.internal.views.page.handler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.configuration.FreeTextAnnotationConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.utilities.DrawingUtils;
import com.pspdfkit.internal.utilities.FreeTextAnnotationExtensions;
import com.pspdfkit.internal.utilities.TransformationUtils;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.internal.views.page.SpecialModeView;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.SimpleDocumentListener;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.utils.FreeTextAnnotationUtils;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;

public class FreeTextAnnotationModeHandler implements AnnotationPageModeHandler,
    AnnotationManager.OnAnnotationCreationModeSettingsChangeListener, AnnotationManager.OnAnnotationDeselectedListener {

    /**
     * Side length in dp of a new annotation, before zoom and the text-size minimum are applied.
     */
    private static final int DEFAULT_ANNOTATION_SIZE_DP = 80;

    @NonNull
    private final Context context;

    private final AnnotationTool annotationTool;
    private final AnnotationToolVariant toolVariant;

    /**
     * Set only while a tap on a non-current page waits for the page change. It is also the guard
     * that keeps at most one such listener pending.
     */
    @Nullable
    private DocumentListener waitForPageToScrollBeforeStartEditingListener = null;

    @NonNull
    private final GestureDetector gestureDetector;
    @NonNull
    private final AnnotationCreationSpecialModeHandler handler;
    /**
     * Raw screen position of the last down event, compared with the tap position to reject drags.
     * It is reset on ACTION_CANCEL.
     */
    @Nullable
    private Point lastDownEvent;
    @Nullable
    private PageLayout pageLayout;
    /**
     * Closes the editor without animation when another page becomes current and this layout is no
     * longer visible.
     */
    @Nullable
    private DocumentListener documentListener;

    /**
     * Annotation created by the last tap and still being edited. While it is non-null, touches are
     * routed to the page editor first.
     */
    @Nullable
    private FreeTextAnnotation editedAnnotation = null;
    @Nullable
    private PdfDocument document;

    public FreeTextAnnotationModeHandler(@NonNull final AnnotationCreationSpecialModeHandler handler,
                                         @NonNull AnnotationTool annotationTool, @NonNull AnnotationToolVariant toolVariant) {
        this.handler = handler;
        this.toolVariant = toolVariant;
        context = handler.getContext();
        this.annotationTool = annotationTool;
        // The listener is an inner class, so it can read and update this handler's tap and edit
        // state.
        this.gestureDetector = new GestureDetector(handler.getContext(), new FreeTextAnnotationGestureListener());
    }

    /**
     * Undoes the registrations made in onEnterMode and any pending page-wait listener. Clearing
     * the page-wait field lets a later tap register a new one.
     */
    private void removeListeners() {
        handler.getAnnotationEventDispatcher().removeOnAnnotationCreationModeSettingsChangeListener(this);
        handler.getAnnotationEventDispatcher().removeOnAnnotationDeselectedListener(this);
        if (documentListener != null) {
            handler.getFragment().removeDocumentListener(documentListener);
        }
        if (waitForPageToScrollBeforeStartEditingListener != null) {
            handler.getFragment().removeDocumentListener(waitForPageToScrollBeforeStartEditingListener);
            waitForPageToScrollBeforeStartEditingListener = null;
        }
    }

    /**
     * Builds the annotation for a tap at view coordinates (x, y) and adds it to the page for
     * editing. It returns with no effect until onEnterMode has supplied a document.
     */
    private void startFreeTextEditor(float x, float y) {
        // We can't edit an annotation without a document.
        if (document == null) {
            return;
        }

        // First we need to convert the point and size from view coordinates to PDF coordinates.
        Matrix viewToPdfTransformation = pageLayout.getPdfToViewTransformation(null);

        // We don't want any free text annotations that are smaller than the default size.
        final float minViewAnnotationSize = ViewUtils.dpToPx(pageLayout.getContext(), DEFAULT_ANNOTATION_SIZE_DP) * pageLayout.getState().getZoom();
        // Worked example: 80 dp at density 2 and zoom 1.5 gives 80 × 2 × 1.5 = 240 px, which is
        // then converted into PDF units and used for both width and height.
        float minAnnotationSizeWidth = TransformationUtils.convertViewSizeToPdfSize(minViewAnnotationSize, viewToPdfTransformation);
        float minAnnotationSizeHeight = minAnnotationSizeWidth;

        // Make sure that annotation's size is big enough to fit the default text size.
        minAnnotationSizeWidth = Math.max(FreeTextAnnotationExtensions.getMinimalFreeTextSize(handler.getThickness(), handler.getTextSize()), minAnnotationSizeWidth);
        minAnnotationSizeHeight = Math.max(FreeTextAnnotationExtensions.getMinimalFreeTextSize(handler.getThickness(), handler.getTextSize()), minAnnotationSizeHeight);

        // Convert the tap point to PDF coordinates.
        PointF pdfPoint = new PointF(x, y);
        TransformationUtils.convertViewPointToPdfPoint(pdfPoint, viewToPdfTransformation);

        // Create the annotation and add it to the view with edit mode.
        RectF annotationRect = new RectF(pdfPoint.x, pdfPoint.y, pdfPoint.x + minAnnotationSizeWidth, pdfPoint.y - minAnnotationSizeHeight);
        Size pageSize = document.getPageSize(pageLayout.getState().getPageIndex());

        // Clamp the annotation size to the page size.
        RectF pageSizeBounding = new RectF(0, pageSize.height, pageSize.width, 0);
        DrawingUtils.clampPdfRectToRect(annotationRect, pageSizeBounding);

        // Scroll to the annotation position.
        pageLayout.getParentView().scrollTo(annotationRect, pageLayout.getState().getPageIndex(), 200, false);

        //noinspection ConstantConditions
        editedAnnotation = new FreeTextAnnotation(pageLayout.getState().getPageIndex(), annotationRect, "");

        // Defaults are applied first so that the explicit settings below override them.
        handler.applyAnnotationDefaults(editedAnnotation);

        // Copy other params, which were defined when the mode ignited.
        editedAnnotation.setColor(handler.getColor());
        editedAnnotation.setTextSize(handler.getTextSize());
        editedAnnotation.setFillColor(handler.getFillColor());
        editedAnnotation.setAlpha(handler.getAlpha());

        final BorderStylePreset borderStylePreset = handler.getBorderStylePreset();
        editedAnnotation.setBorderStyle(borderStylePreset.getBorderStyle());
        editedAnnotation.setBorderEffect(borderStylePreset.getBorderEffect());
        editedAnnotation.setBorderEffectIntensity(borderStylePreset.getBorderEffectIntensity());
        editedAnnotation.setBorderDashArray(borderStylePreset.getDashArray());
        // Without a visible border, the width falls back to 1.0 instead of the handler's
        // thickness.
        if (borderStylePreset.hasBorder()) {
            editedAnnotation.setBorderWidth(handler.getThickness());
        } else {
            editedAnnotation.setBorderWidth(1.0f);
        }

        editedAnnotation.setFontName(handler.getFont().getName());

        // Callouts get the callout intent and line end, are resized to fit their text on both
        // axes, and then receive three callout points.
        if (annotationTool == AnnotationTool.FREETEXT_CALLOUT) {
            // Set Callout specific properties.
            editedAnnotation.setIntent(FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT);
            editedAnnotation.setLineEnd(handler.getLineEnds().start);
            FreeTextAnnotationExtensions.resizeAnnotationToFitText(editedAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.SCALE, FreeTextAnnotationUtils.ScaleMode.SCALE, null);

            // Format and reposition the call out points based on the text and the annotation size.
            RectF calloutBounding = editedAnnotation.getBoundingBox(annotationRect);

            ArrayList<PointF> newPoints = new ArrayList<>();
            // The first point sits 100 units left of the box and 50 below its vertical centre,
            // clamped at 0 on each axis. For a box with left 60 and centre y 300, this gives (0,
            // 250).
            newPoints.add(new PointF(Math.max(0, calloutBounding.left - 100),
                Math.max(0, calloutBounding.centerY() - 50)));
            newPoints.add(new PointF()); // Knee point will not have its values positioned at this moment.
            // The third point also starts at zero and is left for positionCallOutPoints to place
            // against the box.
            newPoints.add(new PointF());
            editedAnnotation.setCallOutPoints(newPoints);
            FreeTextAnnotationExtensions.positionCallOutPoints(editedAnnotation);
        } else {

            // Plain free text reads its per-tool, per-variant configuration to decide how the box
            // grows to fit its text. A null configuration leaves the box at its clamped size.
            final FreeTextAnnotationConfiguration freeTextConfiguration = handler.getFragment()
                .getAnnotationConfiguration()
                .get(annotationTool, toolVariant, FreeTextAnnotationConfiguration.class);

            editedAnnotation.setRotation(0);

            if (freeTextConfiguration != null) {
                // Horizontal resizing takes precedence and scales both axes. Only when it is off
                // does vertical resizing keep the width fixed and scale the height; with neither
                // enabled, nothing is resized.
                if (freeTextConfiguration.isHorizontalResizingEnabled()) {
                    FreeTextAnnotationExtensions.resizeAnnotationToFitText(editedAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.SCALE, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                } else if (freeTextConfiguration.isVerticalResizingEnabled()) {
                    FreeTextAnnotationExtensions.resizeAnnotationToFitText(editedAnnotation, pageSize, FreeTextAnnotationUtils.ScaleMode.FIXED, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                }
            }
        }

        // Adding comes last, so the annotation reaches the page with all properties already set.
        handler.getFragment().addAnnotationToPage(editedAnnotation, true);
    }

    /**
     * Clears the page editor selection and drops the edited annotation, and does nothing when no
     * annotation is being edited. On each accepted tap this runs for every active free text
     * handler, animating only for the tapped one.
     */
    public void finishFreeTextEditor(boolean animate) {
        if (editedAnnotation == null) {
            return;
        }
        pageLayout.getPageEditor().clearSelection(false, animate);
        editedAnnotation = null;
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return annotationTool;
    }

    @Override
    public AnnotationToolVariant getAnnotationToolVariant() {
        return toolVariant;
    }

    @Override
    public PageModeHandlerType getPageModeHandlerType() {
        // Callout and plain free text share this class but report separate handler types.
        if (annotationTool == AnnotationTool.FREETEXT_CALLOUT) {
            return PageModeHandlerType.FREETEXT_CALLOUT_ANNOTATIONS;
        } else {
            return PageModeHandlerType.FREETEXT_ANNOTATIONS;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
    }

    /**
     * Must run before any touch handling, because startFreeTextEditor and the touch routing use
     * the pageLayout and document it sets.
     */
    @Override
    public void onEnterMode(@NonNull SpecialModeView view) {
        pageLayout = view.getParentView();
        document = pageLayout.getState().getDocument();
        handler.getAnnotationEventDispatcher().addOnAnnotationCreationModeSettingsChangeListener(this);
        handler.getAnnotationEventDispatcher().addOnAnnotationDeselectedListener(this);

        handler.onEnterAnnotationCreationMode(this);

        documentListener = new SimpleDocumentListener() {
            @Override
            public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
                // Acts only when another page became current and no part of this layout is
                // visible, so a partly visible neighbouring page keeps its editor open.
                if (pageIndex != pageLayout.getState().getPageIndex()) {
                    Rect pageRect = new Rect();
                    if (!pageLayout.getLocalVisibleRect(pageRect)) {
                        finishFreeTextEditor(false);
                    }
                }
            }
        };
        handler.getFragment().addDocumentListener(documentListener);
    }

    /**
     * Removes listeners through onChangeMode before telling the creation handler that the mode has
     * exited.
     */
    @Override
    public boolean onExitMode() {
        onChangeMode();
        handler.onExitAnnotationCreationMode(this);
        return false;
    }

    @Override
    public void onPageViewUpdated(@NonNull Matrix pdfToCanvas) {
    }

    /**
     * Removes the same listeners as a mode change, but reports recycling rather than exit to the
     * creation handler.
     */
    @Override
    public boolean onRecycleMode() {
        removeListeners();
        handler.onRecycleAnnotationCreationMode(this);
        return false;
    }

    @Override
    public boolean onChangeMode() {
        removeListeners();
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A cancelled gesture forgets its down point, so a later tap confirmation finds null and
        // is rejected.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastDownEvent = null;
        }
        // While an annotation is being edited, the page editor sees each event first. The gesture
        // detector gets only the events the editor did not consume, or every event when nothing is
        // being edited.
        return (editedAnnotation != null && pageLayout.getPageEditor().dispatchTouchEvent(event))
            || gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        // Live setting changes restyle only the annotation being edited. Font, border and
        // thickness are not reapplied here.
        if (editedAnnotation != null) {
            editedAnnotation.setColor(controller.getColor());
            editedAnnotation.setTextSize(controller.getTextSize());
            editedAnnotation.setFillColor(controller.getFillColor());
            editedAnnotation.setAlpha(controller.getAlpha());
            pageLayout.getPageEditor().refreshSelectedAnnotationViews();
        }
    }

    @Override
    public void onAnnotationDeselected(@NonNull Annotation annotation, boolean longPress) {
        // Compares by identity, so deselecting any other annotation leaves the edit state
        // unchanged.
        if (annotation == editedAnnotation) {
            editedAnnotation = null;
        }
    }

    private class FreeTextAnnotationGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent event) {
            // Raw coordinates let the slop test compare screen positions. Returning true keeps the
            // detector tracking the gesture, which it needs to confirm a tap.
            lastDownEvent = new Point((int) event.getRawX(), (int) event.getRawY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            final Point lastDownEvent = FreeTextAnnotationModeHandler.this.lastDownEvent;
            // A tap counts only if the finger stayed within the touch slop of its down point.
            if (lastDownEvent != null && !ViewUtils.slopThresholdHit(context, lastDownEvent.x, lastDownEvent.y, (int) event.getRawX(), (int) event.getRawY())) {
                // The loop variable shadows the outer handler field. Each active free text handler
                // finishes its editor, animating only when it is this handler.
                for (AnnotationPageModeHandler handler : handler.getActivePageModeHandlers()) {
                    if (handler instanceof FreeTextAnnotationModeHandler) {
                        ((FreeTextAnnotationModeHandler) handler).finishFreeTextEditor(handler == FreeTextAnnotationModeHandler.this);
                    }
                }

                PageLayout layout = pageLayout;

                // If the fragment shows a different page, the page is switched first and editing
                // waits for the page-change callback. Otherwise editing starts at once, using the
                // view-local tap coordinates.
                if (handler.getFragment().getPageIndex() != layout.getState().getPageIndex()) {
                    addWaitForPageScrollListener(event);
                    //noinspection ConstantConditions
                    handler.getFragment().setPageIndex(layout.getState().getPageIndex(), true);
                } else {
                    FreeTextAnnotationModeHandler.this.startFreeTextEditor(event.getX(), event.getY());
                }
                return true;
            }
            return false;
        }

        private void addWaitForPageScrollListener(@NonNull final MotionEvent event) {
            // Only one waiting listener is kept; a second tap while waiting is ignored, so the
            // first tap's position is the one used.
            if (waitForPageToScrollBeforeStartEditingListener != null) {
                return;
            }

            waitForPageToScrollBeforeStartEditingListener = new SimpleDocumentListener() {
                // Fires on the first page change, whatever its index. It clears the field and
                // unregisters itself before starting the editor at the tap position.
                @Override
                public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
                    //noinspection ConstantConditions
                    waitForPageToScrollBeforeStartEditingListener = null;

                    handler.getFragment().removeDocumentListener(this);
                    FreeTextAnnotationModeHandler.this.startFreeTextEditor(event.getX(), event.getY());
                }
            };
            handler.getFragment().addDocumentListener(waitForPageToScrollBeforeStartEditingListener);
        }
    }
}
