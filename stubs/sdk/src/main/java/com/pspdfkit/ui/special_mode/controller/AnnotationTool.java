package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

/**
 * Stand-in for the PDF SDK's AnnotationTool (the SDK is not served by any registry): the creation
 * tools the app enables, each with the type of annotation it makes.
 */
public enum AnnotationTool {
    LINE(AnnotationType.LINE),
    STAMP(AnnotationType.STAMP),
    CIRCLE(AnnotationType.CIRCLE),
    SQUARE(AnnotationType.SQUARE),
    FREETEXT(AnnotationType.FREETEXT),
    INK(AnnotationType.INK),
    // The tools the tree's feature checks and presentation helpers name, each with the
    // type their callers pair it with (NONE for tools that make no annotation).
    NONE(AnnotationType.NONE),
    FREETEXT_CALLOUT(AnnotationType.FREETEXT),
    POLYGON(AnnotationType.POLYGON),
    POLYLINE(AnnotationType.POLYLINE),
    REDACTION(AnnotationType.REDACT),
    ERASER(AnnotationType.NONE),
    MAGIC_INK(AnnotationType.INK),
    SIGNATURE(AnnotationType.NONE),
    SOUND(AnnotationType.SOUND),
    ANNOTATION_MULTI_SELECTION(AnnotationType.NONE),
    INSTANT_COMMENT_MARKER(AnnotationType.NOTE),
    INSTANT_HIGHLIGHT_COMMENT(AnnotationType.HIGHLIGHT),
    MEASUREMENT_DISTANCE(AnnotationType.LINE),
    MEASUREMENT_PERIMETER(AnnotationType.POLYLINE),
    MEASUREMENT_AREA_POLYGON(AnnotationType.POLYGON),
    MEASUREMENT_AREA_ELLIPSE(AnnotationType.CIRCLE),
    MEASUREMENT_AREA_RECT(AnnotationType.SQUARE),
    MEASUREMENT_SCALE_CALIBRATION(AnnotationType.LINE),
    // The text markup tools the page mode handlers name.
    UNDERLINE(AnnotationType.UNDERLINE),
    STRIKEOUT(AnnotationType.STRIKEOUT),
    SQUIGGLY(AnnotationType.SQUIGGLY);

    private final AnnotationType type;

    AnnotationTool(AnnotationType type) {
        this.type = type;
    }

    public AnnotationType toAnnotationType() {
        return type;
    }
}
