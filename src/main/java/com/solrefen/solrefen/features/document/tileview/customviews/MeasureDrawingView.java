/*
 * Draws measurement segments as coloured lines over a page and, in area or volume measuring, fills
 * the outline they form. It also lays out value labels as rotated child TextViews. setSegments
 * stores the list and the highlight flag and invalidates. onDraw then strokes each segment to its
 * stored neighbours, and when setMeasureMode has enabled measuring and every segment has both
 * neighbours, drawMeasurePath chains the segments into a closed filled path. showLabels and
 * clearMeasurements manage the label children, and Label carries one value and its display angle
 * through a Parcel.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import app.annotation.layer.LayerDrawingInfo;
import measure.MeasureMode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MeasureDrawingView extends RelativeLayout {

    /**
     * Each entry has an original point and a neighbour map keyed "FIRST_NEIGHBOR" and
     * "SECOND_NEIGHBOR"; a null or empty list makes onDraw draw nothing.
     */
    List<LayerDrawingInfo> segments;
    /**
     * Shared by the stroke and fill drawing; drawMeasurePath switches it to FILL style and the
     * fill colour.
     */
    Paint paint;
    /**
     * Reused across draws; drawMeasurePath resets it before rebuilding the outline.
     */
    Path path = new Path();
    boolean highlight;
    /**
     * True only for the volume and area modes, the only ones that get a filled outline.
     */
    boolean measureMode;
    List<PointF> drawnPoints = new ArrayList<>();

    public MeasureDrawingView(Context context) {
        this(context, null);
    }

    public MeasureDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Stores the list without copying it and redraws; with highlight set, every segment is drawn
     * in the single magnifier colour instead of its own.
     */
    public void setSegments(List<LayerDrawingInfo> segments, boolean highlight) {
        this.segments = segments;
        this.highlight = highlight;
        invalidate();
    }

    /**
     * Only stores the flag; no invalidate is issued here, so the fill appears or disappears on the
     * next redraw.
     */
    public void setMeasureMode(MeasureMode mode) {
        this.measureMode = MeasureMode.MEASURE_VOLUME_MODE.equals(mode) || MeasureMode.MEASURE_AREA_MODE.equals(mode);
    }

    /**
     * Swapping in an empty list makes onDraw return early, and removeAllViews drops the label
     * TextViews added by showLabels.
     */
    public void clearMeasurements() {
        segments = new ArrayList<>();
        removeAllViews();
        invalidate();
    }

    /**
     * Strokes each segment 4 dp wide from its original point to its first neighbour and then to
     * its second, then fills the outline if measuring applies.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (CollectionUtils.isNullOrEmpty(segments)) {
            return;
        }

        drawnPoints.clear();

        int margin = (int) ViewUtils.dpToPx(4.0F);
        paint.setStrokeWidth(margin);
        for(int i = 0; i < segments.size(); i++) {
            if (!highlight) {
                paint.setColor(segments.get(i).getColor());
            } else {
                paint.setColor(getResources().getColor(R.color.magnifierDrawColor));
            }
            Map<String, PointF> neighbors = segments.get(i).getNeighbors();
            // A segment without a neighbour map ends the whole draw, so the later segments and the
            // fill are skipped.
            if (neighbors == null) return;
            // -1 marks a coordinate as missing; a point lying exactly at -1 on either axis is
            // treated the same way and its line is not drawn.
            float x1 = -1, y1 = -1, x2 = -1, y2 = -1;
            x1 = segments.get(i).getOriginalPoint().x;
            y1 = segments.get(i).getOriginalPoint().y;
            drawnPoints.add(new PointF(x1, y1));
            if (neighbors.get("FIRST_NEIGHBOR") != null) {
                x2 =  neighbors.get("FIRST_NEIGHBOR").x;
                y2 =  neighbors.get("FIRST_NEIGHBOR").y;
            }
            if (x1 != -1 && y1 != -1 && x2 != -1 && y2 != -1) {
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
            // If the second neighbour is absent, x2 and y2 still hold the first neighbour, so the
            // same line is drawn again.
            if (neighbors.get("SECOND_NEIGHBOR") != null) {
                x2 =  neighbors.get("SECOND_NEIGHBOR").x;
                y2 =  neighbors.get("SECOND_NEIGHBOR").y;
            }
            if (x1 != -1 && y1 != -1 && x2 != -1 && y2 != -1) {
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
        }
        // The fill is attempted only when every segment has both neighbours.
        if (measureMode && hasValidSegments(segments)) {
            drawMeasurePath(canvas);
        }
    }

    public boolean canMeasure(List<LayerDrawingInfo> layerDrawingInfo) {
        return hasValidSegments(layerDrawingInfo);
    }

    /**
     * Returns true only for a non-empty list in which each segment has both neighbour entries; a
     * single missing entry makes it false.
     */
    public boolean hasValidSegments(List<LayerDrawingInfo> segments) {
        if (CollectionUtils.isNullOrEmpty(segments)) return false;
        for (LayerDrawingInfo segment: segments) {
            PointF p1 = segment.getNeighbors().get("FIRST_NEIGHBOR");
            PointF p2 = segment.getNeighbors().get("SECOND_NEIGHBOR");
            if (p1 == null || p2 == null) return false;
        }
        return true;
    }

    /**
     * Works on a copy, so removing visited segments leaves the field list intact. Example with a
     * triangle A, B, C where each lists the other two: start at A with target B. B's first
     * neighbour A is visited, so the target becomes C and a line goes to B. C's first neighbour B
     * is visited, so the target becomes A and a line goes to C. The list is now empty, and close()
     * joins C back to A.
     */
    private void drawMeasurePath(Canvas canvas) {
        path.reset();
        List<LayerDrawingInfo> segmentsCopy = new ArrayList<>(segments);
        Iterator<LayerDrawingInfo> iterator = segmentsCopy.iterator();
        boolean isFirst = true;
        List<PointF> visitedNeighbors = new ArrayList<>();
        PointF neighbor = new PointF();
        // Follow the segments from neighbor to neighbor to build a closed outline
        while (!segmentsCopy.isEmpty()) {
            boolean advanced = false;
            while (iterator.hasNext()) {
                LayerDrawingInfo segment = iterator.next();
                Map<String, PointF> neighbors = segment.getNeighbors();
                // The first segment taken from the iterator becomes the start point, and its first
                // neighbour becomes the first target.
                if (isFirst) {
                    path.moveTo(segment.getOriginalPoint().x, segment.getOriginalPoint().y);
                    ApiLogger.debug(getLogTag(), String.format("moveTo %s %s", segment.getOriginalPoint().x, segment.getOriginalPoint().y));
                    neighbor = neighbors.get("FIRST_NEIGHBOR");
                    isFirst = false;
                    visitedNeighbors.add(segment.getOriginalPoint());
                    iterator.remove();
                    advanced = true;
                } else {
                    // Only the segment whose original point equals the current target advances the
                    // walk; the next target is whichever neighbour has not been visited yet,
                    // checking the first before the second.
                    if (neighbor != null && neighbor.equals(segment.getOriginalPoint())) {
                        if (visitedNeighbors.contains(neighbors.get("FIRST_NEIGHBOR"))) {
                            neighbor = neighbors.get("SECOND_NEIGHBOR");
                        } else if (visitedNeighbors.contains(neighbors.get("SECOND_NEIGHBOR"))) {
                            neighbor = neighbors.get("FIRST_NEIGHBOR");
                        }
                        path.lineTo(segment.getOriginalPoint().x, segment.getOriginalPoint().y);
                        ApiLogger.debug(getLogTag(), String.format("lineTo %s %s", segment.getOriginalPoint().x, segment.getOriginalPoint().y));
                        ApiLogger.debug(getLogTag(), String.format("goto %s", neighbor));
                        visitedNeighbors.add(segment.getOriginalPoint());
                        iterator.remove();
                        advanced = true;
                    }
                }
            }
            // A pass that removes no segment ends the walk, since no later pass could match either.
            if (!advanced) break;
            // When a pass ends with segments still left, scanning starts again from the beginning;
            // with a null neighbor the iterator stays exhausted, so the next pass removes nothing.
            if (!iterator.hasNext() && !segmentsCopy.isEmpty()) {
                if (neighbor != null) iterator = segmentsCopy.iterator();
            }
        }
        // close() joins the last point back to the start, so a walk that stops early still yields
        // a closed shape.
        path.close();
        paint.setColor(getResources().getColor(R.color.measureModeBackgroundColor));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    private String getLogTag() {
        return MeasureDrawingView.class.getSimpleName();
    }

    /**
     * Rebuilds all label views from scratch, iterating a copy of the given map; each key is the
     * anchor point in this view's coordinates, and each value gives the text and the rotation.
     */
    public void showLabels(Map<PointF, Label> loadedLabels) {
        removeAllViews();
        Map<PointF, Label> labels = new HashMap<>(loadedLabels);
        DecimalFormat decimalFormat = new DecimalFormat();
        // Values show at most two decimal places, e.g. 3.14159 becomes 3.14.
        decimalFormat.setMaximumFractionDigits(2);
        for (Map.Entry<PointF, Label> label : labels.entrySet()) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14f);
            tv.setBackgroundColor(getResources().getColor(R.color.textViewBackground));
            tv.setGravity(Gravity.CENTER);
            Label l = label.getValue();
            tv.setText(String.valueOf(decimalFormat.format(l.getValue())));
            tv.setRotation((float)l.getAngle());
            int length = tv.getText().length();
            float textSize = tv.getTextSize();
            // Single-character text is sized as if it were two characters long, so short labels
            // keep a minimum width.
            if (length == 1) {
                length = 2;
            }
            // Width is estimated from the character count and the text size in pixels: "12.5" at
            // 42 px gives 4 * 42 / 1.5 = 112 px.
            int width = (int) (length * textSize / 1.5);
            LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            // Centres the label horizontally on its anchor and places its top 25 px above it.
            tv.setX((int) (label.getKey().x) - width / 2);
            tv.setY((int) label.getKey().y - 25);
            addView(tv, layoutParams);
        }
    }

    /**
     * Parcelable pair of a measured value and the rotation, in degrees as passed to setRotation,
     * used when drawing it.
     */
    public static class Label implements Parcelable {
        private double value;
        private double angle;

        public Label(Double value, Double angle) {
            this.value = value;
            setAngle(angle);
        }

        public double getAngle() {
            return angle;
        }

        public Double getValue() {
            return value;
        }

        /**
         * Angles from 80 to 250 inclusive get 180 added, so 120 becomes 300 and 250 becomes 430;
         * others, such as 30 or 300, are kept as given.
         */
        public void setAngle(Double angle) {
            if (angle >= 80 && angle <= 250) {
                // Angles in this range are turned by half a circle
                this.angle = angle + 180;
                this.angle += Math.ceil(-angle / 360) * 360;
            } else {
                this.angle = angle;
            }
        }

        public void setValue(Double value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the value before the angle; the Parcel constructor must read them in that same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.value);
            dest.writeDouble(this.angle);
        }

        /**
         * Restores the stored angle directly without passing it through setAngle again, so a
         * parcelled angle is not shifted a second time.
         */
        protected Label(Parcel in) {
            this.value = in.readDouble();
            this.angle = in.readDouble();
        }

        /**
         * Required by the Parcelable contract for rebuilding Label instances and arrays from a
         * Parcel.
         */
        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };
    }

}
