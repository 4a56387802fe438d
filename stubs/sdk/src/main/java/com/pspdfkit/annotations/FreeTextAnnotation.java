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

    // Members the tree's presentation helpers call; values handed in are kept.
    private java.util.List<android.graphics.PointF> callOutPoints = new java.util.ArrayList<>();
    private LineEndType lineEnd = LineEndType.NONE;

    public String getFontName() {
        return json.optString("font", null);
    }

    public void setFontName(String fontName) {
        put("font", fontName);
    }

    public float getTextSize() {
        return (float) json.optDouble("fontSize", 0);
    }

    public void setTextSize(float textSize) {
        put("fontSize", (double) textSize);
    }

    public java.util.List<android.graphics.PointF> getCallOutPoints() {
        return callOutPoints;
    }

    public void setCallOutPoints(java.util.List<android.graphics.PointF> points) {
        callOutPoints = new java.util.ArrayList<>(points);
    }

    /** A callout once it has callout points, a plain text box otherwise. */
    public FreeTextAnnotationIntent getIntent() {
        return callOutPoints.isEmpty() ? FreeTextAnnotationIntent.FREE_TEXT : FreeTextAnnotationIntent.FREE_TEXT_CALLOUT;
    }

    public LineEndType getLineEnd() {
        return lineEnd;
    }

    public void setLineEnd(LineEndType lineEnd) {
        this.lineEnd = lineEnd;
    }

    /** Fits the box to the configuration and text: nothing is measured here. */
    public void updateFollowingConfiguration(
            com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry registry,
            com.pspdfkit.utils.Size pageSize,
            Object options) {
    }

    public enum FreeTextAnnotationIntent {
        FREE_TEXT,
        FREE_TEXT_CALLOUT
    }

    public enum FreeTextTextJustification {
        LEFT,
        CENTER,
        RIGHT
    }
}
