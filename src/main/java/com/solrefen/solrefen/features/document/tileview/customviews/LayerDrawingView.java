/*
 * Draws annotation layers held by a LayerManager and lets the user select and drag them by touch.
 * Each frame renders the layers into an offscreen bitmap sized by setBufferSize and shifted by the
 * offset, then copies that bitmap onto the view at the offset; the scale matrix maps between view
 * and layer coordinates. A press selects through the manager, each move builds a shifted copy of
 * the selected layer as currentLayer for preview, and release commits it with replaceLayer. For
 * DOUBLE_DOTS layers, moves also rewrite neighbour links and report them to LayerChangeListeners.
 * Most public methods forward to the manager and invalidate.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;
import app.document.model2.PageModel;
import app.drawing.xml.DrawingXMLParser;

import app.annotation.rendering.LayerRendererMap;

import app.annotation.rendering.layer.ImageLayerRenderer;
import app.annotation.rendering.layer.LayerRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.PointUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class LayerDrawingView extends View {
    protected String tag = "LayerDrawingView";
    PageModel pageModel;
    Paint clearPaint;
    @State
    app.annotation.layer.LayerType currentDrawingLayerType;
    @State
    boolean isEditMode;
    @State
    boolean isViewOnly;
    @State
    LayerManager layerManager = new LayerManager();
    private float scale = 1f;
    /**
     * Drag preview: a moved copy of the selected layer, drawn in its place until onRelease commits
     * it or a cancel drops it; null when nothing is being dragged.
     */
    private LayerDrawingInfo currentLayer;
    private LayerRendererMap layerRenderers = new LayerRendererMap();
    private Matrix matrix = new Matrix();
    private Bitmap drawingBitmap;
    private Canvas drawingCanvas;
    private int offsetX;
    private int offsetY;
    private int bufferWidth;
    private int bufferHeight;
    /**
     * lastX and lastY hold the press position in layer coordinates, the origin from which drag
     * deltas are measured; touchOffsetX and touchOffsetY hold the gap between the selected layer's
     * original point and the raw touch.
     */
    private float lastX;
    private float lastY;
    private float touchOffsetX;
    private float touchOffsetY;
    private List<LayerChangeListener> editListeners = new ArrayList<>();
    /**
     * Copies of the manager's new layers whose neighbour maps are rewritten during a DOUBLE_DOTS
     * drag, plus the latest drag copy; null outside such a drag.
     */
    private List<LayerDrawingInfo> neighbourLayers;
    /**
     * The layer whose original point the neighbour maps currently refer to; linkNeighbours moves
     * it on to each new drag copy.
     */
    private LayerDrawingInfo lastLayer;

    public LayerDrawingView(Context context) {
        this(context, null);
    }

    public LayerDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLogTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    /**
     * Flattens points into x, y pairs shifted by dx and dy; for example [(1,2)] with dx 3 and dy 4
     * gives [4, 6].
     */
    private List<Float> toFloatList(List<PointF> points, float dx, float dy) {
        List<Float> floatList = new ArrayList<>();
        for (PointF p : points) {
            floatList.add(p.x + dx);
            floatList.add(p.y + dy);
        }
        return floatList;
    }

    private void updateCurrentLayer(PointF point, float x, float y) {
        // Turns the absolute layer point into a delta from the press point: a press at (10,10) and
        // a move to (15,12) give (5,2). The selected layer itself is left unchanged.
        point.set(point.x - lastX, point.y - lastY);
        LayerDrawingInfo layerDrawingInfo = layerManager.getSelected();
        if (layerDrawingInfo != null) {
            // The copy's original point is the raw touch plus the grab offset taken in onPress, so
            // the layer keeps its place relative to the finger: original (100,50) pressed at
            // (90,40) gives offset (10,10), and a move to (120,60) yields (130,70).
            currentLayer = new LayerDrawingInfo(layerDrawingInfo.getLayerType(),
                    layerDrawingInfo.getStrokeSize(),
                    layerDrawingInfo.getColor(), toFloatList(layerDrawingInfo.getPointList(), point.x, point.y),
                    layerDrawingInfo.getTextValue(), layerManager.getPage(), new PointF(x + touchOffsetX, y + touchOffsetY),
                    layerDrawingInfo.getNeighbors(), layerDrawingInfo.isSecondPartOfDrawing());
        } else {
            currentLayer = null;
        }
    }

    private void clearBuffer() {
        // The clearing paint is created on first use; wiping the whole buffer to transparent stops
        // the previous frame from showing through.
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        drawingCanvas.drawRect(new Rect(0, 0, bufferWidth, bufferHeight), clearPaint);
    }

    private PointF toLayerPoint(float x, float y) {
        // Undoes the scale matrix, then applies the page rotation, giving coordinates in the
        // page's layer space.
        PointF point = PointUtils.mapPointInverse(x, y, matrix);
        PointTransforms.rotatePointInPage(point, layerManager.getPage());
        return point;
    }

    private void drawBufferToCanvas(Canvas canvas) {
        canvas.save();
        canvas.scale(1.0f, 1.0f);
        canvas.drawBitmap(drawingBitmap, offsetX, offsetY, null);
        canvas.restore();
    }

    private void drawLayers() {
        drawingCanvas.save();

        // Shifting by the negative offset places at the buffer's origin the region that
        // drawBufferToCanvas later draws at offsetX, offsetY.
        drawingCanvas.translate(offsetX * -1, offsetY * -1);

        for (LayerDrawingInfo layer : layerManager.getLayers()) {
            boolean isSelected = isSelected(layer);
            LayerRenderer renderer = layerRenderers.getRenderer(layer.getLayerType());
            renderer.setLayerManager(layerManager);
            // While dragging, the selected layer is replaced by the preview copy and always drawn
            // as selected; when not dragging, image layers never get the selected styling.
            if (isSelected && hasCurrentLayer()) {
                renderer.draw(drawingCanvas, matrix, currentLayer, true);
            } else {
                renderer.draw(drawingCanvas, matrix, layer, !(renderer instanceof ImageLayerRenderer) && isSelected);
            }
        }

        drawingCanvas.restore();
    }

    private boolean isSelected(LayerDrawingInfo layer) {
        return layer == layerManager.getSelected();
    }

    private boolean canEdit() {
        return layerManager.hasSelectionFlag();
    }

    private boolean hasCurrentLayer() {
        return currentLayer != null;
    }

    private void onMove(float x, float y) {
        if (!canEdit()) {
            return;
        }
        PointF point = toLayerPoint(x, y);
        // linkNeighbours appended the previous drag copy; removing it before building the new one
        // keeps only the latest copy in the list.
        if (neighbourLayers != null) {
            neighbourLayers.remove(currentLayer);
        }
        updateCurrentLayer(point, x, y);
        invalidate();
        // Neighbour linking and listener callbacks run only for a selected DOUBLE_DOTS layer with
        // an active drag copy.
        if (!editListeners.isEmpty() && layerManager.getSelected() != null && layerManager.getSelected().getLayerType() == app.annotation.layer.LayerType.DOUBLE_DOTS && hasCurrentLayer()) {
            linkNeighbours();
            for (LayerChangeListener listener : editListeners) {
                listener.onLayerMoved(x, y, layerManager.getSelected(), neighbourLayers);
            }
        }
    }

    private void onRelease(float x, float y) {
        if (!canEdit()) {
            return;
        }

        // Commit the moved layer
        if (hasCurrentLayer()) {
            // replaceLayer receives the drag copy; selecting again at the release point then picks
            // the layer at its new position.
            layerManager.replaceLayer(currentLayer);
            boolean shouldSelectAfterRelease = true;
            // A DOUBLE_DOTS layer does not stay selected after a drag: the neighbour copies are
            // dropped and the layer is deselected.
            if (layerManager.getSelected() != null && layerManager.getSelected().getLayerType() == app.annotation.layer.LayerType.DOUBLE_DOTS) {
                shouldSelectAfterRelease = false;
                neighbourLayers = null;
            }
            layerManager.selectAt(PointUtils.mapPointInverse(x, y, matrix), shouldSelectAfterRelease, isViewOnly);
            currentLayer = null;
            if (!shouldSelectAfterRelease) {
                discardCurrentLayer();
            }
        }
        // Reset so the next drag measures from a fresh press.
        lastX = 0f;
        lastY = 0f;
        // While DOUBLE_DOTS is the drawing type, the view returns to edit mode after each release.
        if (currentDrawingLayerType == app.annotation.layer.LayerType.DOUBLE_DOTS) {
            setEditMode(true);
        }
    }

    private void linkNeighbours() {
        // Built once per drag from the manager's new layers, skipping the selected one by its
        // original point; lastLayer starts as the selected layer.
        if (neighbourLayers == null) {
            neighbourLayers = new ArrayList<>();
            lastLayer = layerManager.getSelected();
            for (LayerDrawingInfo layer : layerManager.getNewLayers()) {
                if (!layer.getOriginalPoint().equals(lastLayer.getOriginalPoint())) {
                    neighbourLayers.add(new LayerDrawingInfo(layer.getLayerType(),
                            layer.getStrokeSize(),
                            layer.getColor(),
                            new ArrayList<>(layer.getPointListValue()),
                            layer.getTextValue(),
                            pageModel,
                            layer.getOriginalPoint(),
                            new HashMap<>(layer.getNeighbors()),
                            layer.isSecondPartOfDrawing()));
                }
            }
        }


        for (LayerDrawingInfo layer : neighbourLayers) {
            Map<String, PointF> neighbours = new HashMap<>(layer.getNeighbors());
            PointF first = (PointF) neighbours.get("FIRST_NEIGHBOR");
            PointF second = (PointF) neighbours.get("SECOND_NEIGHBOR");
            // A neighbour that points at lastLayer's original point is redirected to the drag
            // copy's original point, and its _ON_DOC key to the copy's first point.
            if (first != null && first.equals(lastLayer.getOriginalPoint())) {
                neighbours.put("FIRST_NEIGHBOR", currentLayer.getOriginalPoint());
                neighbours.put("FIRST_NEIGHBOR_ON_DOC", currentLayer.getPointList().get(0));
            }
            if (second != null && second.equals(lastLayer.getOriginalPoint())) {
                neighbours.put("SECOND_NEIGHBOR", currentLayer.getOriginalPoint());
                neighbours.put("SECOND_NEIGHBOR_ON_DOC", currentLayer.getPointList().get(0));
            }
            layer.setNeighbors(neighbours);

        }
        // Appending the copy and making it lastLayer lets the next move match the links just
        // written.
        neighbourLayers.add(currentLayer);
        lastLayer = currentLayer;
    }

    private void createDrawingBuffer() {
        drawingBitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawingBitmap);
    }

    public void clearObservers() {
        layerManager.deleteObservers();
    }

    public void refreshLayers() {
        layerManager.revertToCheckpoint();
        invalidate();
    }

    public void undo() {
        layerManager.endTemporaryMode();
    }

    public void redo() {
        layerManager.beginTemporaryMode();
    }

    public void setBufferSize(int w, int h) {
        if (w == bufferWidth && h == bufferHeight) {
            return;
        }
        // Only records the size; onDraw sees the mismatch and recreates the bitmap on the next
        // draw.
        bufferWidth = w;
        bufferHeight = h;
    }

    public int getSelectedLayerIndex() {
        return layerManager.markCheckpoint();
    }

    public void clearLayers() {
        layerManager.undo();
        invalidate();
    }

    public void setLayerOrder(int order) {
        if (layerManager.getSelected() != null) {
            layerManager.setSelectedColor(order);
        }
        invalidate();
    }

    public void setLayerVisibility(int layerVisibility, boolean temporary) {
        if (layerManager.getSelected() != null) {
            layerManager.setSelectedSize(layerVisibility, temporary);
        }
        invalidate();
    }

    public void addLayer(LayerDrawingInfo layer) {
        layerManager.addLayer(layer);
        invalidate();
    }

    public void addEditListener(LayerChangeListener listener) {
        editListeners.add(listener);
    }

    public void addObserver(Observer o) {
        layerManager.addObserver(o);
    }

    public String getLayerManagerName() {
        return layerManager.serialize();
    }

    public void discardCurrentLayer() {
        layerManager.deselect();
        invalidate();
    }

    public void saveLayers() {
        layerManager.clear();
        invalidate();
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public void selectNextLayer() {
        layerManager.delete();
        invalidate();
    }

    public void recycleBuffer() {
        if (drawingBitmap != null) {
            drawingBitmap.recycle();
            // Nulling the canvas makes the next onDraw recreate the buffer instead of drawing into
            // the recycled bitmap.
            drawingCanvas = null;
        }
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The enabled state follows edit mode, and onTouchEvent hands every touch to View while
        // the view is disabled.
        this.setEnabled(isEditMode);

        if (!isEditMode) {
            discardCurrentLayer();
        }
    }

    public boolean hasLayers() {
        return layerManager.canUndo();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The buffer is recreated when it is missing, after recycleBuffer, or when its size
        // differs from the one given to setBufferSize.
        if ((drawingCanvas == null) ||
                (drawingBitmap == null) ||
                (drawingBitmap.getHeight() != bufferHeight) ||
                (drawingBitmap.getWidth() != bufferWidth)) {
            createDrawingBuffer();
        }

        clearBuffer();
        drawLayers();
        drawBufferToCanvas(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The saver assigns the @State fields and returns the parent state, which must go to
        // super; the enabled state is then derived from the restored isEditMode, and the page is
        // passed back to the manager.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
        setEnabled(isEditMode);
        layerManager.setPage(layerManager.getPage());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return StateSaver.saveInstanceState(this, superState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsumed = true;

        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPress(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onMove(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onRelease(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel drops the drag preview and the neighbour copies without committing
            // anything.
            currentLayer = null;
            neighbourLayers = null;
            invalidate();
        }

        // An event counts as consumed unless the manager has no selection flag and View also
        // declines it; View's handler is called only when that flag is off.
        if (!canEdit() && !super.onTouchEvent(event)) {
            isConsumed = false;
        }

        return isConsumed;
    }

    public void loadLayers(String expr) {
        // Parsing happens only while the manager has no layers, so a later call never replaces
        // layers already present.
        if (!layerManager.getLayers().isEmpty()) {
            return;
        }
        List<LayerDrawingInfo> layers = new DrawingXMLParser().parseShapes(expr);
        layerManager.setLayers(layers);
        invalidate();
    }

    public void loadLayersForPage(String expr, PageModel page) {
        loadLayers(expr);
        layerManager.setPage(page);
    }

    public void setCurrentDrawingLayerType(app.annotation.layer.LayerType currentDrawingLayerType) {
        this.currentDrawingLayerType = currentDrawingLayerType;
    }

    public void setIsViewOnly(boolean isViewOnly) {
        this.isViewOnly = isViewOnly;
    }

    public void setPageModel(PageModel page) {
        this.pageModel = page;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // The same scale goes to the manager and to the matrix used for touch mapping and
        // rendering.
        matrix.setScale(this.scale, this.scale);
        layerManager.setScale(this.scale);
        invalidate();
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        invalidate();
    }

    public boolean onPress(float x, float y) {
        PointF point = toLayerPoint(x, y);
        // Selection uses the scale-inverted point without the page rotation that toLayerPoint
        // adds; the rotated point becomes the drag origin.
        boolean isSelected = layerManager.selectAt(PointUtils.mapPointInverse(x, y, matrix), true, isViewOnly);
        // Drag state is set, and listeners hear of the selection, only when the manager reports
        // its selection flag.
        if (canEdit()) {
            lastX = point.x;
            lastY = point.y;
            if (layerManager.getSelected() != null && layerManager.getSelected().getOriginalPoint() != null) {
                touchOffsetX = layerManager.getSelected().getOriginalPoint().x - x;
                touchOffsetY = layerManager.getSelected().getOriginalPoint().y - y;
            }
            if (!editListeners.isEmpty()) {
                for (LayerChangeListener listener : editListeners) {
                    listener.onLayerSelected(layerManager.getSelected());
                }
            }
        }
        invalidate();
        return isSelected;
    }

    public void finishLayer() {
        layerManager.redo();
        invalidate();
    }

    /**
     * onLayerSelected is fired from onPress with the selected layer, which may be null;
     * onLayerMoved is fired during DOUBLE_DOTS drags with raw touch coordinates, the manager's
     * selected layer and the neighbour copies.
     */
    public interface LayerChangeListener {
        void onLayerSelected(LayerDrawingInfo layerDrawingInfo);
        void onLayerMoved(float x, float y, LayerDrawingInfo layerDrawingInfo, List<LayerDrawingInfo> neighbourLayers);
    }
}
