/*
 * Holds one touch stroke and turns it into a layer or draws it. startStroke begins a stroke and
 * extendStroke appends points in view pixels. finishLayer or createTextLayer reduce the stroke to
 * the points a layer type needs and map them to page pixels. Stored layers are mapped back to the
 * view and drawn by drawShape, with widths multiplied by the matrix's scale. One Paint is shared
 * by every shape, so each drawing step sets the paint state it needs.
 */
package app.annotation.rendering.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;

import com.solrefen.solrefen.utils.PointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the layers of one type and builds a new layer from a touch stroke. Stroke points are in
 * view pixels; layers keep page pixels (the view's scale matrix undone).
 */
public class LayerRenderer {
    protected final LayerType type;
    /**
     * The points of the current gesture, in view pixels; reset and each new startStroke empty it.
     */
    protected final List<PointF> stroke = new ArrayList<>();
    protected LayerManager layerManager;
    protected boolean mergeEnabled;
    protected int strokeColor = Color.RED;
    /**
     * Size and color are copied into every layer built here, so changing them later leaves
     * finished layers as they are.
     */
    protected int strokeSize = 4;
    protected boolean fixedStroke;
    /**
     * drawShape sets color, width, style and cap on this Paint for each shape; anything else set
     * on it carries over to the next shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LayerRenderer(LayerType type) {
        this.type = type;
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public void setMergeEnabled(boolean mergeEnabled) {
        this.mergeEnabled = mergeEnabled;
    }

    public void setStrokeSize(int size, boolean fixed) {
        this.strokeSize = size;
        this.fixedStroke = fixed;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void startStroke(float x, float y) {
        // Clearing first drops what is left of an earlier gesture.
        stroke.clear();
        stroke.add(new PointF(x, y));
    }

    public void extendStroke(float x, float y) {
        stroke.add(new PointF(x, y));
    }

    public void reset() {
        stroke.clear();
    }

    /** The points of the finished stroke that make the layer, in page pixels, as x,y pairs. */
    protected List<Float> pagePoints(Matrix matrix, List<PointF> points) {
        // Points are flattened into one list, so two points give [x0, y0, x1, y1].
        List<Float> values = new ArrayList<>();
        for (PointF p : points) {
            PointF page = PointUtils.mapPointInverse(p.x, p.y, matrix);
            values.add(page.x);
            values.add(page.y);
        }
        return values;
    }

    /** Null when the stroke holds no point. */
    public LayerDrawingInfo finishLayer(Matrix matrix, LayerType layerType, boolean newDrawing) {
        if (stroke.isEmpty()) return null;
        List<PointF> points = new ArrayList<>();
        // Free lines keep every point, a pin keeps only where the finger lifted, and every other
        // type keeps the first and last points, so a 30-point stroke becomes 2.
        if (layerType == LayerType.FREE_LINE) {
            points.addAll(stroke);
        } else if (layerType == LayerType.PIN) {
            points.add(stroke.get(stroke.size() - 1));
        } else {
            points.add(stroke.get(0));
            points.add(stroke.get(stroke.size() - 1));
        }
        return new LayerDrawingInfo(layerType, strokeSize, strokeColor, pagePoints(matrix, points), null,
                layerManager != null ? layerManager.getPage() : null, newDrawing, null, null, false);
    }

    /** A text layer at the stroke's first point. */
    public LayerDrawingInfo createTextLayer(Matrix matrix, LayerType layerType, String text) {
        List<PointF> points = new ArrayList<>();
        // Without a stroke the text is placed at (0, 0) in view pixels, which is then mapped to
        // the page like any other point.
        points.add(stroke.isEmpty() ? new PointF() : stroke.get(0));
        return new LayerDrawingInfo(layerType, strokeSize, strokeColor, pagePoints(matrix, points), text,
                layerManager != null ? layerManager.getPage() : null, true, null, null, false);
    }

    /** Draws the stroke in progress. */
    public void draw(Canvas canvas, Matrix matrix, int color, int size, boolean fixed) {
        if (stroke.isEmpty()) return;
        List<PointF> points = new ArrayList<>();
        // While the finger moves, pins and text show the raw path as a free line; other shapes run
        // from the first point to the current one.
        if (type == LayerType.FREE_LINE || type == LayerType.PIN || type == LayerType.TEXT) {
            points.addAll(stroke);
        } else {
            points.add(stroke.get(0));
            points.add(stroke.get(stroke.size() - 1));
        }
        // mapRadius(1) gives the matrix's scale, e.g. 2 at 200% zoom, so a width of 4 draws 8 view
        // pixels wide; with no matrix the scale is 1.
        float scale = matrix == null ? 1f : matrix.mapRadius(1f);
        drawShape(canvas, type == LayerType.PIN || type == LayerType.TEXT ? LayerType.FREE_LINE : type, points, color, fixed ? size : size * scale, null, scale);
    }

    /** Draws a stored layer, with a dashed frame when selected. */
    public void draw(Canvas canvas, Matrix matrix, LayerDrawingInfo layer, boolean selected) {
        if (layer == null || layer.getPointList() == null || layer.getPointList().isEmpty()) return;
        List<PointF> points = new ArrayList<>();
        // Stored points are page pixels, so they are mapped into the view before drawing.
        for (PointF p : layer.getPointList()) points.add(PointUtils.mapPoint(p.x, p.y, matrix));
        float scale = matrix == null ? 1f : matrix.mapRadius(1f);
        drawShape(canvas, layer.getLayerType(), points, layer.getColor(), layer.getStrokeSize() * scale, layer.getTextValue(), scale);
        if (selected && layer.getBoundRect() != null) {
            RectF bounds = PointUtils.mapRect(layer.getBoundRect(), matrix);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.GRAY);
            // The dash is set only for the frame and removed right after, since the shared Paint
            // would otherwise dash the next shape.
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawRect(bounds, paint);
            paint.setPathEffect(null);
        }
    }

    protected void drawShape(Canvas canvas, LayerType layerType, List<PointF> points, int color, float width, String text, float scale) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // For two-point shapes these are the two ends or corners; a one-point list gives a and b
        // the same point.
        PointF a = points.get(0);
        PointF b = points.get(points.size() - 1);
        switch (layerType) {
            case FREE_LINE: {
                Path path = new Path();
                path.moveTo(a.x, a.y);
                for (PointF p : points) path.lineTo(p.x, p.y);
                canvas.drawPath(path, paint);
                break;
            }
            case ARROW: {
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                double angle = Math.atan2(b.y - a.y, b.x - a.x);
                // Each side of the head leaves the tip at 150 degrees either way from the line's
                // direction and is 6 × width + 10 long; a width of 4 gives 34 pixels.
                float head = 6 * width + 10;
                for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                    canvas.drawLine(b.x, b.y, (float) (b.x + head * Math.cos(angle + side)), (float) (b.y + head * Math.sin(angle + side)), paint);
                }
                break;
            }
            case RECT:
                // Taking min and max draws the same box whichever corner the stroke started from.
                canvas.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), paint);
                break;
            case OVAL:
                canvas.drawOval(new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)), paint);
                break;
            case CLOUD: {
                RectF r = new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
                // A bump is a sixth of the shorter side, at least 10: a 120×60 box gives bumps of
                // 10, a 300×240 box bumps of 40.
                float bump = Math.max(10, Math.min(r.width(), r.height()) / 6);
                // Half circles bulge up along the top and down along the bottom, stepping by one
                // bump; the last one may reach past the right edge.
                for (float x = r.left; x < r.right; x += bump) {
                    canvas.drawArc(new RectF(x, r.top - bump / 2, x + bump, r.top + bump / 2), 180, 180, false, paint);
                    canvas.drawArc(new RectF(x, r.bottom - bump / 2, x + bump, r.bottom + bump / 2), 0, 180, false, paint);
                }
                for (float y = r.top; y < r.bottom; y += bump) {
                    canvas.drawArc(new RectF(r.left - bump / 2, y, r.left + bump / 2, y + bump), 90, 180, false, paint);
                    canvas.drawArc(new RectF(r.right - bump / 2, y, r.right + bump / 2, y + bump), 270, 180, false, paint);
                }
                break;
            }
            case TEXT:
                if (text != null) {
                    paint.setStyle(Paint.Style.FILL);
                    // The text size is the width, and the baseline is moved down by one width so
                    // the text hangs below the point.
                    paint.setTextSize(width);
                    canvas.drawText(text, a.x, a.y + width, paint);
                }
                break;
            case PIN:
                paint.setStyle(Paint.Style.FILL);
                // The pin's radius grows with zoom, 8 pixels per unit of scale plus the width.
                canvas.drawCircle(b.x, b.y, 8 * scale + width, paint);
                break;
            case DOUBLE_DOTS:
                paint.setStyle(Paint.Style.FILL);
                // Each dot keeps a radius of at least 6 pixels, however thin the stroke.
                canvas.drawCircle(a.x, a.y, Math.max(6, width), paint);
                break;
            default:
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                break;
        }
    }
}
