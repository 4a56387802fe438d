/*
 * Creates circle shape annotations by drawing on the page. The variant-aware shape base class asks
 * createNewDrawnShape for each new shape. That shape takes its stroke color, fill color,
 * thickness, alpha and border preset from the creation handler's current settings. Resize guides
 * are added only when the configuration asks for them.
 */
package com.pspdfkit.internal.views.page.handler;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.annotations.shapes.SimpleShape;
import com.pspdfkit.internal.annotations.shapes.annotations.SimpleAnnotationShape;
import com.pspdfkit.internal.specialMode.handler.AnnotationCreationSpecialModeHandler;
import com.pspdfkit.internal.views.page.handler.utils.DrawingResizeGuidesController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class CircleAnnotationModeHandler extends VariantAwareBaseShapeAnnotationModeHandler<SimpleAnnotationShape> {

    public CircleAnnotationModeHandler(@NonNull final AnnotationCreationSpecialModeHandler handler,
                                       @NonNull AnnotationToolVariant annotationToolVariant) {
        super(handler, annotationToolVariant);
        PdfConfiguration pdfConfiguration = handler.getConfiguration();
        // Guides are attached only when the configuration enables them. Otherwise no guide
        // controller is set and drawing goes ahead without guides.
        if (pdfConfiguration.getSelectedAnnotationResizeGuidesEnabled()) {
            setGuideLinesController(new DrawingResizeGuidesController(pdfConfiguration));
        }
    }

    @Override
    protected SimpleAnnotationShape createNewDrawnShape() {
        // Settings are read when each shape is created, so a shape uses the values current when
        // drawing begins. SimpleShape.Type.CIRCLE selects the circle geometry.
        return new SimpleAnnotationShape(handler.getColor(), handler.getFillColor(), handler.getThickness(), handler.getAlpha(), getBorderStylePreset(), SimpleShape.Type.CIRCLE);
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.CIRCLE;
    }

    @Override
    public PageModeHandlerType getPageModeHandlerType() {
        return PageModeHandlerType.CIRCLE_ANNOTATIONS;
    }
}
