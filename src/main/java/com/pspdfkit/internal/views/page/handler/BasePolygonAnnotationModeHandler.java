/*
 * Draws a multi-point line-based shape from touch strokes and closes it when a stroke ends near
 * the shape's first point. Touch down records the first point and clears the snap flag. Touch move
 * recomputes the flag, snapping substitutes the first point while it is set, and touch up closes
 * the shape before saving. A double tap also closes the shape. The handler listens for
 * creation-setting changes between onEnterMode and onChangeMode or onRecycleMode, and onEnterMode
 * must run first because it creates the snap helper that moving and drawing use.
 */
package com.pspdfkit.internal.views.page.handler;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.annotations.shapes.Shape;
import com.pspdfkit.internal.annotations.shapes.annotations.BaseLineAnnotationShape;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.views.page.SpecialModeView;
import com.pspdfkit.internal.views.page.handler.utils.SnapToClosePolygonalShapeHelper;
import com.pspdfkit.internal.views.utils.PointUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;

// An annotation handler for polygon-based annotation types (line & polygon shape).
// Shows the snap-to-self UI and handles snapping to self.
public abstract class BasePolygonAnnotationModeHandler<T extends BaseLineAnnotationShape> extends VariantAwareBaseShapeAnnotationModeHandler<T> implements AnnotationManager.OnAnnotationCreationModeSettingsChangeListener {
    /**
     * Held unscaled: touch coordinates are divided by currentScale before being compared with it,
     * and it is multiplied by currentScale when returned as a view point.
     */
    private PointF firstPointInShape;
    /**
     * Null until onEnterMode creates it; onTouchMove and onDraw dereference it.
     */
    private SnapToClosePolygonalShapeHelper snapToClosePolygonalShapeHelper;

    // Internal state.
    private boolean isPointWithinSnapToCloseThreshold = false;

    protected BasePolygonAnnotationModeHandler(@NonNull AnnotationCreationSpecialModeHandler handler,
            @NonNull AnnotationToolVariant variant) {
        super(handler, variant);
    }

    @Override
    protected final void onTouchDown(final float x, final float y) {
        super.onTouchDown(x, y);
        // Returning here skips the flag reset, so the previous value stays.
        if (currentlyDrawnShape == null) {
            return;
        }
        currentlyDrawnShape.setTouching(true);
        // Re-read at every touch down and the flag cleared, so a new stroke never starts out
        // snapped.
        firstPointInShape = currentlyDrawnShape.getFirstPoint();
        isPointWithinSnapToCloseThreshold = false;
    }

    /**
     * The flag is computed before super.onTouchMove so it reflects this position while the move is
     * processed. Example: scale 2 and touch (200,100) gives (100,50), which is compared with the
     * first point.
     */
    @Override
    protected void onTouchMove(final float x, final float y) {
        // Check if we are close to the first point.
        isPointWithinSnapToCloseThreshold = snapToClosePolygonalShapeHelper.isSnapToSelfEnabled()
                && PointUtils.arePointsWithinThreshold(
                        new PointF(x / currentScale, y / currentScale), firstPointInShape,
                        snapToClosePolygonalShapeHelper.getSnappingThreshold());
        // Regular drawing basics for all shape annotations.
        super.onTouchMove(x, y);
    }

    @Override
    protected PointF getSnappingPointForTouchMove(PointF touchPoint) {
        // Example: first point (10,20) at scale 2 yields view point (20,40).
        if (firstPointInShape != null && isPointWithinSnapToCloseThreshold) {
            return new PointF(firstPointInShape.x * currentScale, firstPointInShape.y * currentScale);
        }
        return super.getSnappingPointForTouchMove(touchPoint);
    }

    /**
     * Closing happens before saving, so a stroke that snaps is saved closed and finished.
     */
    @Override
    protected final void onTouchUp() {
        if (currentlyDrawnShape == null) {
            return;
        }
        currentlyDrawnShape.setTouching(false);

        // Closing runs before commonTouchEnd so a snapped stroke is saved closed. If closeShape
        // declines (invalid shape or no more than 3 points), the shape is saved open.
        if (isPointWithinSnapToCloseThreshold) {
            closeShape();
        }

        commonTouchEnd();
    }

    /** Adds the tapped point to the shape and tries to close it. */
    @Override
    boolean onDoubleTap(final float x, final float y) {
        if (currentlyDrawnShape == null) {
            return false;
        }

        // The point is in view coordinates; addPoint receives the transformation and scale to
        // convert it.
        final PointF point = new PointF(x, y);

        dismissMagnifierForMeasurementAnnotations();
        invalidateRenderedShapes();

        currentlyDrawnShape.addPoint(point, pdfToViewTransformation, currentScale);
        // closeShape removes the last point, here the one just added, and appends the first point.
        // With 4 or more points the tapped point is therefore replaced by the first point.
        // Otherwise it stays and the shape remains open. The method returns true either way.
        closeShape();
        return true;
    }

    @Override
    void drawExtendedGuideLines(final PointF referencePoint, final PointF pdfPoint) {
        if (currentlyDrawnShape == null) {
            return;
        }
        // Guides are anchored at the last point scaled to view space, with self guides against
        // every existing point. Without points they fall back to the reference point.
        final PointF lastPoint = currentlyDrawnShape.getLastPoint();
        if (lastPoint != null) {
            PointF scaledPdfPoint = new PointF();
            scaledPdfPoint.set(lastPoint.x * currentScale, lastPoint.y * currentScale);
            angularGuides.drawGuides(scaledPdfPoint, pdfPoint);
            angularGuides.drawScaleAdjustedSelfGuides(
                    scaledPdfPoint, pdfPoint, currentlyDrawnShape.getPoints(), currentScale);
        } else {
            angularGuides.drawGuides(referencePoint, pdfPoint);
        }
    }

    /**
     * Order: guides hidden, rendering invalidated, annotations saved, then the magnifier
     * dismissed.
     */
    private void commonTouchEnd() {
        hideGuides();
        invalidateRenderedShapes();
        saveAnnotations();
        dismissMagnifierForMeasurementAnnotations();
    }

    @Override
    protected final void onTouchCancel() {
        if (currentlyDrawnShape == null) {
            return;
        }

        // The shape's last point is dropped, then the stroke ends as on touch up, without any
        // close attempt.
        currentlyDrawnShape.removeLastPoint();
        commonTouchEnd();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The indicator uses the same more-than-3-points rule as closeShape, so it shows only when
        // releasing would actually close. It is scaled by the page zoom.
        if (currentlyDrawnShape != null && isPointWithinSnapToCloseThreshold && canCloseShape()) {
            snapToClosePolygonalShapeHelper.onDraw(canvas, firstPointInShape, pageLayout.getZoomScale());
        }
    }

    protected void finishShapeDrawing() {
        if (currentlyDrawnShape == null) {
            return;
        }

        currentlyDrawnShape.finish();
        invalidateRenderedShapes();
        // Clearing the field makes the next createNewDrawnShape build a fresh instance.
        currentlyDrawnShape = null;
    }

    @Override
    public final boolean onChangeMode() {
        removeListeners();
        // The listener is removed before super runs.
        return super.onChangeMode();
    }

    @Override
    public final boolean onRecycleMode() {
        removeListeners();
        return super.onRecycleMode();
    }

    @Override
    public final void onEnterMode(@NonNull final SpecialModeView specialModeView) {
        super.onEnterMode(specialModeView);

        handler.getAnnotationEventDispatcher().addOnAnnotationCreationModeSettingsChangeListener(this);

        // A new helper is built on every entry, after the listener is registered.
        snapToClosePolygonalShapeHelper = new SnapToClosePolygonalShapeHelper(handler.getContext());
    }

    protected abstract T getNewShapeInstance();

    @Override
    protected final T createNewDrawnShape() {
        // An existing shape is reused, so successive strokes extend it. Each call marks it in
        // progress again.
        if (currentlyDrawnShape == null) {
            currentlyDrawnShape = getNewShapeInstance();
        }

        currentlyDrawnShape.setDrawingProgress(Shape.DrawingProgress.IN_PROGRESS);
        return currentlyDrawnShape;
    }

    protected boolean hasAnnotationCreationModeSettingsChanged() {
        // True when there is no shape, or when any listed property differs from the handler's
        // current settings.
        return currentlyDrawnShape == null
                || !currentlyDrawnShape.hasProperties(handler.getColor(), handler.getFillColor(),
                handler.getThickness(), handler.getBorderStylePreset().getBorderStyle(),
                handler.getBorderStylePreset().getBorderEffect(),
                handler.getBorderStylePreset().getBorderEffectIntensity(),
                handler.getBorderStylePreset().getDashArray(), handler.getAlpha(),
                handler.getLineEnds());
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(
            @NonNull final AnnotationCreationController controller) {
        if (currentlyDrawnShape == null) {
            return;
        }

        if (hasAnnotationCreationModeSettingsChanged()) {
            // The shape is finalized with its old properties and cleared, so the next stroke
            // starts a new shape with the new settings.
            finishShapeDrawing();
        }
    }

    private void removeListeners() {
        handler.getAnnotationEventDispatcher().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    private boolean canCloseShape() {
        if (currentlyDrawnShape == null) {
            return false;
        }
        // More than 3 means at least 4 points. Example: A,B,C plus hover becomes A,B,C,A, while
        // A,B plus hover would become only A,B,A.
        return currentlyDrawnShape.getNumberOfPoints() > 3;
    }

    private void closeShape() {
        if (currentlyDrawnShape == null || !currentlyDrawnShape.isShapeValid()
                || !canCloseShape()) {
            return;
        }
        // Replace the last (hover) point with the first point to close the shape.
        currentlyDrawnShape.setTouching(false);
        currentlyDrawnShape.removeLastPoint();
        currentlyDrawnShape.addPoint(firstPointInShape, pdfToViewTransformation, currentScale);
        finishShapeDrawing();
    }
}
