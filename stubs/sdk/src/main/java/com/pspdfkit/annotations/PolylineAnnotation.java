package com.pspdfkit.annotations;

import android.graphics.PointF;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PolylineAnnotation (the SDK is not served by any registry): a polyline, kept as Instant JSON, with the points and line ends handed in. Only the members the tree calls.
 */
public class PolylineAnnotation extends BaseLineAnnotation {

    private List<PointF> points = new ArrayList<>();
    private Pair<LineEndType, LineEndType> lineEnds = new Pair<>(LineEndType.NONE, LineEndType.NONE);

    PolylineAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYLINE;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = new ArrayList<>(points);
    }

    public Pair<LineEndType, LineEndType> getLineEnds() {
        return lineEnds;
    }

    public void setLineEnds(LineEndType start, LineEndType end) {
        lineEnds = new Pair<>(start, end);
    }
}
