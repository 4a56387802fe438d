package app.annotation.rendering.layer;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders double-dot (measure) layers: a stroke gives two parts, one dot at each end.
 */
public class ImageLayerRenderer extends LayerRenderer {

    public ImageLayerRenderer(LayerType type) {
        super(type);
    }

    /** The first part sits at the stroke's start, the second at its end. */
    public LayerDrawingInfo createDoubleDotsPart(Matrix matrix, LayerType layerType, boolean newDrawing, boolean second) {
        if (stroke.isEmpty()) return null;
        PointF point = second ? stroke.get(stroke.size() - 1) : stroke.get(0);
        List<Float> values = pagePoints(matrix, Collections.singletonList(point));
        // The original point and neighbour are where the finger was (a touch matches them); the
        // values and the "_ON_DOC" neighbour are on the page.
        PointF original = new PointF(point.x, point.y);
        // Each dot's neighbour is the other end of the stroke (the measured edge).
        PointF otherEnd = second ? stroke.get(0) : stroke.get(stroke.size() - 1);
        List<Float> other = pagePoints(matrix, Collections.singletonList(otherEnd));
        Map<String, PointF> neighbors = new HashMap<>();
        neighbors.put("FIRST_NEIGHBOR", new PointF(otherEnd.x, otherEnd.y));
        neighbors.put("FIRST_NEIGHBOR_ON_DOC", new PointF(other.get(0), other.get(1)));
        return new LayerDrawingInfo(layerType, strokeSize, strokeColor, new ArrayList<>(values), null,
                layerManager != null ? layerManager.getPage() : null, newDrawing, original, neighbors, second);
    }

    /** A pair is invalid when a part is missing or both dots fall on the same point. */
    public boolean isInvalid(LayerDrawingInfo first, LayerDrawingInfo second) {
        if (first == null || second == null) return true;
        PointF a = first.getOriginalPoint();
        PointF b = second.getOriginalPoint();
        return a == null || b == null || (Math.abs(a.x - b.x) < 1 && Math.abs(a.y - b.y) < 1);
    }
}
