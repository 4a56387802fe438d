package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's InkAnnotation (the SDK is not served by any registry): a freehand drawing, kept as Instant JSON. Only the members the tree calls.
 */
public class InkAnnotation extends Annotation {

    InkAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }

    public float getLineWidth() {
        return (float) json.optDouble("lineWidth", 0);
    }

    public void setLineWidth(float width) {
        put("lineWidth", (double) width);
    }

    /** The drawn lines: none kept here. */
    public List<List<PointF>> getLines() {
        return new ArrayList<>();
    }
}
