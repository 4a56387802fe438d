package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PolygonAnnotation (the SDK is not served by any registry): a polygon, kept as Instant JSON, with the points handed in. Only the members the tree calls.
 */
public class PolygonAnnotation extends BaseLineAnnotation {

    private List<PointF> points = new ArrayList<>();

    PolygonAnnotation(org.json.JSONObject json) {
        super(json);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYGON;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = new ArrayList<>(points);
    }
}
