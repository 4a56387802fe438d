package com.pspdfkit.annotations;

import android.graphics.RectF;

import org.json.JSONObject;

/**
 * Stand-in for the PDF SDK's StampAnnotation (the SDK is not served by any registry): a stamp with
 * a subject text, kept as Instant JSON.
 */
public class StampAnnotation extends Annotation {

    public StampAnnotation(int pageIndex, RectF rect, String subject) {
        super(AnnotationType.STAMP, pageIndex);
        setBoundingBox(rect);
        setSubject(subject);
    }

    StampAnnotation(JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STAMP;
    }

    public String getSubject() {
        return json.has("title") ? json.optString("title") : null;
    }

    public void setSubject(String subject) {
        put("title", subject);
    }

    public String getSubtitle() {
        return json.has("subtitle") ? json.optString("subtitle") : null;
    }

    public void setSubtitle(String subtitle) {
        put("subtitle", subtitle);
    }

    // The stamp's title, as handed in
    public String getTitle() {
        return json.optString("title", null);
    }
}
