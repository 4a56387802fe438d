package com.solrefen.solrefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad. The drawing is one flat list of points in view pixels; a point at (0, 0) ends a
 * stroke (drawn points are kept at 1 or more on both axes, so none is read as an end of stroke).
 * While drawing is enabled, touches add points at their own coordinates. With drawing disabled the
 * view only shows the points, scaled down and centred to fit, and touches go to the click listener.
 */
public class DrawingView extends View {

    private static final float STROKE_WIDTH_DP = 2.5f;

    private final ArrayList<Point> points = new ArrayList<>();
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private boolean drawingEnabled = true;
    private boolean pathDirty = true;
    private boolean strokeOpen = false;

    public DrawingView(Context context) {
        super(context);
        setUpDrawing();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpDrawing();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpDrawing();
    }

    /**
     * Sets the pen: a round, anti-aliased stroke. It leaves the points and the enabled state as
     * they are.
     */
    public void setUpDrawing() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.signature_stroke));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * Same as setUpDrawing, for the full-screen pad.
     */
    public void initView() {
        setUpDrawing();
    }

    /**
     * Replaces the drawing with the given points; null leaves it empty.
     */
    public void setUpInitData(List<Point> initPoints) {
        points.clear();
        strokeOpen = false;
        if (initPoints != null) {
            for (Point point : initPoints) {
                if (point != null) {
                    points.add(new Point(point));
                }
            }
        }
        refresh();
    }

    /**
     * A copy of the points drawn so far, stroke ends included.
     */
    public ArrayList<Point> getDrawingPoints() {
        ArrayList<Point> copy = new ArrayList<>(points.size());
        for (Point point : points) {
            copy.add(new Point(point));
        }
        return copy;
    }

    public void setDrawingEnabled(boolean enabled) {
        if (!enabled) {
            endStroke();
        }
        this.drawingEnabled = enabled;
        invalidate();
    }

    /**
     * Removes every point.
     */
    public void clear() {
        points.clear();
        strokeOpen = false;
        refresh();
    }

    /**
     * Clears the drawing and sets the pen up again, for a view that is reused for another
     * signature.
     */
    public void reset() {
        clear();
        setUpDrawing();
    }

    /**
     * Builds the drawing again from the points and redraws it.
     */
    public void refresh() {
        pathDirty = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                endStroke();
                addTouchPoint(event.getX(), event.getY());
                strokeOpen = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addTouchPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addTouchPoint(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addTouchPoint(event.getX(), event.getY());
                endStroke();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endStroke();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void addTouchPoint(float x, float y) {
        int px = Math.max(1, Math.min(Math.round(x), Math.max(1, getWidth() - 1)));
        int py = Math.max(1, Math.min(Math.round(y), Math.max(1, getHeight() - 1)));
        if (!points.isEmpty()) {
            Point last = points.get(points.size() - 1);
            if (strokeOpen && last.x == px && last.y == py) {
                return;
            }
        }
        points.add(new Point(px, py));
        refresh();
    }

    private void endStroke() {
        if (strokeOpen) {
            points.add(new Point(0, 0));
            strokeOpen = false;
            refresh();
        }
    }

    private static boolean isStrokeEnd(Point point) {
        return point.x == 0 && point.y == 0;
    }

    private void buildPath() {
        path.reset();
        boolean newStroke = true;
        for (Point point : points) {
            if (isStrokeEnd(point)) {
                newStroke = true;
                continue;
            }
            if (newStroke) {
                path.moveTo(point.x, point.y);
                // A single tap still leaves a dot.
                path.lineTo(point.x + 0.1f, point.y);
                newStroke = false;
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        pathDirty = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathDirty) {
            buildPath();
        }
        if (points.isEmpty()) {
            return;
        }
        int save = canvas.save();
        if (!drawingEnabled) {
            fitToView(canvas);
        }
        canvas.drawPath(path, paint);
        canvas.restoreToCount(save);
    }

    /**
     * Scales the drawing down, never up, so that it fits inside the padding, and centres it.
     */
    private void fitToView(Canvas canvas) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : points) {
            if (isStrokeEnd(point)) {
                continue;
            }
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        if (minX > maxX) {
            return;
        }
        float margin = paint.getStrokeWidth();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * margin;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * margin;
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        float drawingWidth = Math.max(1, maxX - minX);
        float drawingHeight = Math.max(1, maxY - minY);
        float scale = Math.min(1f, Math.min(availableWidth / drawingWidth, availableHeight / drawingHeight));
        float left = getPaddingLeft() + margin + (availableWidth - drawingWidth * scale) / 2f;
        float top = getPaddingTop() + margin + (availableHeight - drawingHeight * scale) / 2f;
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.translate(-minX, -minY);
    }
}
