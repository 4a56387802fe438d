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
    INK(AnnotationType.INK);

    private final AnnotationType type;

    AnnotationTool(AnnotationType type) {
        this.type = type;
    }

    public AnnotationType toAnnotationType() {
        return type;
    }
}
