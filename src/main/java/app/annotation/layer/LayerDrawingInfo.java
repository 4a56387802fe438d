/*
 * Holds one annotation layer: its kind, stroke size, color, optional text, its points, and the
 * rectangle used for hit testing. Points arrive as a flat float list, which is the serialized
 * form. The PointF list, bounds, original point and neighbor map are transient: getPointList
 * rebuilds the point list, and the others stay null after deserialization. Construction ends in
 * refreshBounds, which moves the points into page space unless the drawing is new, then sizes a
 * rectangle by layer kind. LayerManager reads and rewrites the neighbor map and original point to
 * link double-dot layers.
 */
package app.annotation.layer;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.PointTransforms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.document.model2.PageModel;

public final class LayerDrawingInfo implements Serializable {

    protected String tag = "LayerDrawingInfo";

    private String annotationId = null;
    private String name = null;

    private final LayerType layerType;
    private int strokeSize;
    private int color;
    /**
     * Derived from pointListValue; being transient it is null after deserialization until
     * getPointList rebuilds it.
     */
    private transient List<PointF> pointList;
    private transient RectF boundRect;
    private final String textValue;
    /**
     * Flat pairs ordered x0, y0, x1, y1; the constructor stores the caller's list itself, and
     * transform rewrites it in place.
     */
    private List<Float> pointListValue;
    private transient PointF originalPoint;
    private transient Map<String,PointF> neighborsPoints;
    /**
     * Set by updateFrom to the original point being replaced, so LayerManager.linkNeighbors can
     * redirect neighbors that still point at it.
     */
    private transient PointF oldTempPointF;
    private boolean isSecondPartOfDrawing;
    private PageModel pageModel;
    /**
     * When true, the first bounds computation uses the points as given instead of moving them into
     * page space.
     */
    protected boolean newDrawing = false;

    public LayerDrawingInfo(LayerType layerType, int strokeSize, int color, List<Float> pointList, PageModel pm) {
        this(layerType, strokeSize, color, pointList, null, pm, null, null, false);
    }

    private List<PointF> toPointList(List<Float> fl) {
        List<PointF> result = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(fl)) return result;
        float x = 0;
        // Even indices hold x and odd indices complete a point, so [1, 2, 3, 4, 5] gives (1,2) and
        // (3,4), and the trailing 5 is dropped.
        for (int i=0; i<fl.size(); i++) {
            float f = fl.get(i);
            if (i % 2 == 0) x = f;
            else result.add(new PointF(x, f));
        }
        return result;
    }

    private RectF createLineBounds(List<PointF> pointList) {
        // x1 and y1 track the largest coordinates and x2 and y2 the smallest; an empty list keeps
        // the seeds, so left ends up greater than right.
        float x1 = -9999999, y1 = -9999999;
        float x2 = 999999, y2 = 999999;
        for (PointF p : pointList) {
            x1 = Math.max(p.x, x1);
            y1 = Math.max(p.y, y1);
            x2 = Math.min(p.x, x2);
            y2 = Math.min(p.y, y2);
        }

        // Each side is padded by (strokeSize + 5) times the display density: points (10,20) and
        // (30,5) with stroke 2 at density 2 get padding 14 and the rectangle (-4, -9, 44, 34).
        float strokePadding = strokeSize * SolreFenApplication.getAppContext().getResources().getDisplayMetrics().density;
        float screenPadding = 5 * SolreFenApplication.getAppContext().getResources().getDisplayMetrics().density;

        return new RectF(
                x2 - screenPadding - strokePadding,
                y2 - screenPadding - strokePadding,
                x1 + screenPadding + strokePadding,
                y1 + screenPadding + strokePadding
        );
    }

    /**
     * Uses only the first point, so the list must not be empty; for PIN the box reaches 105 up and
     * to the right and 5 down and to the left, so a pin at (100,200) gets (95, 95, 205, 205).
     */
    private RectF createPinBounds(List<PointF> pointList) {
        PointF point = pointList.get(0);
        float x = point.x;
        float y = point.y;

        return new RectF(x - (layerType == LayerType.PIN ? 5 : 20 * strokeSize),
                y - (layerType == LayerType.PIN ? 105 : 20 * strokeSize),
                x + (layerType == LayerType.PIN ? 105 : 20 * strokeSize),
                y + (layerType == LayerType.PIN ? 5 : 20 * strokeSize));
    }

    private RectF createDoubleDotsBounds(List<PointF> pointList) {
        // The field is checked, not a parameter; the single-point constructor passes no page or
        // points, and this guard returns an empty rectangle before any first point is read.
        if (pageModel == null) return new RectF();

        PointF point = pointList.get(0);
        float x = point.x;
        float y = point.y;

        float density = SolreFenApplication.getAppContext().getResources().getDisplayMetrics().density;
        // A square reaching 40 times the display density from the first point on every side: at
        // density 2, a point at (100,100) gives (20, 20, 180, 180).
        float paddingPx = 40 * density;

        return new RectF(x - paddingPx, y - paddingPx, x + paddingPx, y + paddingPx);
    }

    private RectF createTextBounds(List<PointF> pointList) {
        Rect bound = new Rect();
        PointF point = pointList.get(0);
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(strokeSize);
        textPaint.getTextBounds(textValue, 0, textValue.length(), bound);

        // The measured text box grows by half its height on the right and bottom, using integer
        // division: width 50 and height 21 at (0,0) give (0, 0, 60, 31).
        return new RectF(
                point.x,
                point.y,
                bound.width() + point.x + bound.height()/2,
                point.y + bound.height() + bound.height()/2
        );
    }

    private List<PointF> transformPoints(List<PointF> pointList, PageModel pageModel) {
        Size size = pageModel.getSize();
        int offsetX = pageModel.paddingX();
        int offsetY = pageModel.paddingY();

        List<PointF> list = new ArrayList<>();
        for (PointF p : pointList) {
            PointF rotated = PointTransforms.rotatePoint(p, size, pageModel.rotation);
            PointTransforms.offsetPoint(rotated, offsetX, offsetY);
            list.add(rotated);
        }
        return list;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        refreshBounds(pageModel);
    }

    public void refreshBounds(PageModel page) {
        // computeBounds reads newDrawing before it is cleared, so only the constructor's call can
        // skip the page transform; every later refresh with a page transforms.
        boundRect = computeBounds(getPointList(), page);
        newDrawing = false;
    }

    public boolean containsPoint(PointF p) {
        return boundRect.contains(p.x, p.y);
    }

    public void transform(PageModel page) {
        // Builds pointList from the float values if needed before they are cleared; otherwise a
        // list rebuilt after deserialization would come out empty.
        getPointList();
        pointListValue.clear();
        // The flat list is refilled from each point after the call, so the stored values follow
        // whatever the rotation leaves in each PointF.
        for (PointF p : getPointList()) {
            PointTransforms.rotatePointInPage(p, page);
            pointListValue.add(p.x);
            pointListValue.add(p.y);
        }
        if (layerType.equals(LayerType.DOUBLE_DOTS)) {
            PointF firstNeighborDoc = neighborsPoints.get("FIRST_NEIGHBOR_ON_DOC");
            PointTransforms.rotatePointInPage(firstNeighborDoc, page);
            neighborsPoints.put("FIRST_NEIGHBOR_ON_DOC", firstNeighborDoc);
        }
    }

    public RectF computeBounds(List<PointF> pointList, PageModel pageModel) {
        // Null points or a null type give null bounds; points move into page space only when a
        // page is given and the layer is not a new drawing.
        if (pointList == null || layerType == null) return null;
        if (pageModel != null && !newDrawing) pointList = transformPoints(pointList, pageModel);
        switch (layerType) {
            case PIN :
                return createPinBounds(pointList);
            case TEXT :
                return createTextBounds(pointList);
            case DOUBLE_DOTS:
                return createDoubleDotsBounds(pointList);
            default:
                 return createLineBounds(pointList);
        }
    }

    public String getAnnotationId() {
        return annotationId;
    }

    public RectF getBoundRect() {
        return boundRect;
    }

    public int getColor() {
        return color;
    }


    public LayerType getLayerType() {
        return layerType;
    }

    public Map<String, PointF> getNeighbors() {
        return neighborsPoints;
    }

    public PointF getOldTempPoint() {
        return oldTempPointF;
    }

    public PointF getOriginalPoint() {
        // Returns a copy so callers cannot move the stored point; PointF equality still matches it
        // by coordinates.
        return originalPoint == null ? null : new PointF(originalPoint.x, originalPoint.y);
    }

    public List<PointF> getPointList() {
        if (pointList == null) pointList = toPointList(pointListValue);
        return pointList;
    }

    public List<Float> getPointListValue() {
        return pointListValue;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public String getTextValue() {
        return textValue;
    }

    @Override
    public String toString() {
        return "LayerDrawingInfo{" +
                "TAG='" + tag + '\'' +
                ", layerType=" + layerType +
                ", strokeSize=" + strokeSize +
                ", color=" + color +
                ", pointList=" + pointList +
                ", boundRect=" + boundRect +
                ", textValue='" + textValue + '\'' +
                ", pointListValue=" + pointListValue +
                ", originalPoint=" + originalPoint +
                ", neighborsPoints=" + neighborsPoints +
                ", oldTempPointF=" + oldTempPointF +
                ", isSecondPartOfDrawing=" + isSecondPartOfDrawing +
                ", pageModel=" + pageModel +
                ", newDrawing=" + newDrawing +
                ", annotationId=" + annotationId +
                ", name=" + name +
                '}';
    }

    public boolean isSecondPartOfDrawing() {
        return isSecondPartOfDrawing;
    }

    public void setAnnotationId(String id) {
        annotationId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeighbors(Map<String, PointF> points) {
        neighborsPoints = points;
    }

    public void setOldTempPoint(PointF oldTempPointF) {
        this.oldTempPointF = oldTempPointF;
    }

    public void updateFrom(List<PointF> pointList, RectF boundRect, List<Float> pointListValue, PointF originalPoint) {
        // The outgoing original point is kept as the old temporary point before it is overwritten;
        // the lists and rectangle are stored as given.
        oldTempPointF = this.originalPoint;
        this.pointList = pointList;
        this.boundRect = boundRect;
        this.pointListValue = pointListValue;
        this.originalPoint = originalPoint;
    }

    public LayerDrawingInfo(LayerType layerType, int strokeSize, int color, List<Float> pointList, String textValue, PageModel pageModel, PointF originalPoint, Map<String, PointF> neighbors, boolean isSecondPartOfDrawing) {
        this(layerType, strokeSize, color, pointList, textValue, pageModel, false, originalPoint, neighbors, isSecondPartOfDrawing);
    }

    /**
     * Creates a double dots layer from its original point only, without points, page or neighbors.
     * @param originalPoint the original point of the double dots.
     */
    public LayerDrawingInfo(PointF originalPoint) {
        this(LayerType.DOUBLE_DOTS, 0,0,null,null,null ,originalPoint, null, false);
    }

    /**
     * Every field that computeBounds reads is assigned before the closing refreshBounds call.
     */
    public LayerDrawingInfo(LayerType layerType, int strokeSize, int color, List<Float> pointList, String textValue, PageModel pageModel, boolean newDrawing, PointF originalPoint, Map<String, PointF> neighbors, boolean isSecondPartOfDrawing) {
        this.textValue = textValue;
        this.layerType = layerType;
        this.strokeSize = strokeSize;
        this.color = color;
        this.pointListValue = pointList;
        this.pointList = toPointList(pointList);
        this.pageModel = pageModel;
        this.newDrawing = newDrawing;
        this.originalPoint = originalPoint;
        setNeighbors(neighbors);
        this.isSecondPartOfDrawing = isSecondPartOfDrawing;
        refreshBounds(pageModel);
    }
}
