/*
 * Supplies the line-specific parts of shape drawing mode: it reports the line tool and handler
 * type, builds each new drawn shape from the creation handler's current color, fill color,
 * thickness, alpha, border style preset and line ends, and draws angular guides between the drag's
 * start and end points.
 */
package com.pspdfkit.internal.views.page.handler;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.annotations.shapes.annotations.LineAnnotationShape;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/** Draws line annotations. */
public class LineAnnotationModeHandler extends BaseShapeAnnotationModeHandler<LineAnnotationShape> {
    public LineAnnotationModeHandler(
            @NonNull AnnotationCreationSpecialModeHandler handler,
            @Nullable AnnotationToolVariant variant) {
        super(handler, variant);
    }

    @Override
    void drawExtendedGuideLines(@NonNull final PointF startPoint, @NonNull final PointF endPoint) {
        // Extended guides for a line are the angular guides, measured from the start point of the
        // drag to its current end point.
        angularGuides.drawGuides(startPoint, endPoint);
    }

    @Override
    @NonNull
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.LINE;
    }

    @Override
    @NonNull
    public PageModeHandlerType getPageModeHandlerType() {
        return PageModeHandlerType.LINE_ANNOTATIONS;
    }

    @NonNull
    @Override
    protected LineAnnotationShape createNewDrawnShape() {
        // The style is read from the creation handler each time a new shape starts, so style
        // changes made between strokes apply to the next line drawn.
        return new LineAnnotationShape(
                handler.getColor(),
                handler.getFillColor(),
                handler.getThickness(),
                handler.getAlpha(),
                handler.getBorderStylePreset(),
                handler.getLineEnds());
    }
}
