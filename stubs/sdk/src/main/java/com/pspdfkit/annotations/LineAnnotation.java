package com.pspdfkit.annotations;

import android.graphics.PointF;

import androidx.core.util.Pair;

/**
 * Stand-in for the PDF SDK's LineAnnotation (the SDK is not served by any registry): a line, kept as Instant JSON, with the points and line ends handed in. Only the members the tree calls.
 */
public class LineAnnotation extends BaseLineAnnotation {

    private Pair<PointF, PointF> points = new Pair<>(new PointF(), new PointF());
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    LineAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.LINE;
    }

    public Pair<PointF, PointF> getPoints() {
        return points;
    }

    public void setPoints(PointF start, PointF end) {
        points = new Pair<>(start, end);
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }

    public void setLineEnds(LineEndType start, LineEndType end) {
        lineEnds = new Pair<>(start, end);
    }

    /** Whether the line calibrates a measurement scale: not here. */
    public boolean isCalibration() {
        return false;
    }
}
