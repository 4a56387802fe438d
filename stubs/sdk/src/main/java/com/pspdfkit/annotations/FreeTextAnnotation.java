package com.pspdfkit.annotations;

import android.graphics.RectF;

import org.json.JSONObject;

/**
 * Stand-in for the PDF SDK's FreeTextAnnotation (the SDK is not served by any registry): a text
 * box, kept as Instant JSON.
 */
public class FreeTextAnnotation extends Annotation {

    public FreeTextAnnotation(int pageIndex, RectF rect, String contents) {
        super(AnnotationType.FREETEXT, pageIndex);
        setBoundingBox(rect);
        setContents(contents);
    }

    FreeTextAnnotation(JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.FREETEXT;
    }
}
