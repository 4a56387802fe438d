package com.pspdfkit.annotations;

import android.graphics.RectF;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's BaseRectsAnnotation (the SDK is not served by any registry): an
 * annotation that covers a list of rects (text markup, redaction); the rects handed in are kept as
 * given.
 */
public abstract class BaseRectsAnnotation extends Annotation {

    private final List<RectF> rects;

    protected BaseRectsAnnotation(AnnotationType type, int pageIndex, List<RectF> rects) {
        super(type, pageIndex);
        this.rects = new ArrayList<>(rects);
    }

    BaseRectsAnnotation(JSONObject json) {
        super(json);
        this.rects = Collections.emptyList();
    }
}
