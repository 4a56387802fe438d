/*
 * Captures finger strokes over a document page and turns them into annotation layers. startDrawing
 * takes a renderer for the chosen LayerType from a LayerRendererMap and enables the view. Touches
 * then start, extend and finish a stroke on that renderer. On release, the result is transformed
 * to page coordinates and handed to the OnDrawingFinishedListener. A LayerManager must be set
 * before drawing, because touches, finishing and restoring all use it. The layer manager, layer
 * type and default width survive instance-state saves, and restoring restarts drawing with them.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.annotation.rendering.LayerRendererMap;
import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;
import app.annotation.rendering.layer.ImageLayerRenderer;
import app.annotation.rendering.layer.LayerRenderer;

import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.TypeUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.List;

public class TouchDrawingView extends View {

    @State
    LayerManager layerManager;

    @State
    app.annotation.layer.LayerType currentDrawingLayerType;
    /**
     * When set, this width overrides strokeSize in onDraw and is passed on to the renderer.
     */
    @State
    Integer defaultStrokeWidth = null;
    /**
     * This is the renderer for the current layer type. It is null before startDrawing and after
     * stopDrawing.
     */
    LayerRenderer activeDrawer;
    private float scale = 1f;

    private LayerRendererMap drawerFactory;
    private OnDrawingFinishedListener drawingFinishedListener;
    private TouchDrawingListener touchListener;
    private Matrix matrix = new Matrix();
    private int strokeColor;
    private int strokeSize;
    private boolean calibrationMode;
    /**
     * Reset on every ACTION_DOWN. While it is true, the rest of that gesture's MOVE and UP events
     * are consumed without drawing.
     */
    private boolean suppressDrawing = false;
    private boolean continueLine = false;

    public TouchDrawingView(Context context) {
        this(context, null);
    }

    private void notifyTouchListener(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public TouchDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts disabled so touches fall through to the default handling until
        // startDrawing is called. Stroke colour and size come from preferences and default to red
        // and 8.
        setEnabled(false);
        drawerFactory = new LayerRendererMap();
        strokeColor = AppSharedPreferences.getInstance().getIntValue("CURRENT_STROKE_COLOR", Color.RED);
        strokeSize = AppSharedPreferences.getInstance().getIntValue("CURRENT_STROKE_SIZE", 8);
    }

    /**
     * Does nothing if no renderer is active. The text layer's first point is rotated into the
     * page's orientation. The renderer is reset before the listener runs, and the second part is
     * null because text yields a single part.
     */
    public void addTextLayer(String text) {
        if (activeDrawer == null) {
            return;
        }

        LayerDrawingInfo drawingInfo = activeDrawer.createTextLayer(matrix, currentDrawingLayerType, text);
        PointF realPosition = drawingInfo.getPointList().get(0);
        PointTransforms.rotatePointInPage(realPosition, layerManager.getPage());
        activeDrawer.reset();
        drawingFinishedListener.onDrawingFinished(drawingInfo, null);
    }

    public boolean isInCalibrationMode() {
        return calibrationMode;
    }

    /**
     * A null layer is ignored and leaves the current state unchanged. The renderer gets the layer
     * manager before anything else uses it. A null strokeWidth leaves the renderer's size as it
     * was. onRestoreInstanceState also calls this method to rebuild the renderer.
     */
    public void startDrawing(app.annotation.layer.LayerType layer, Integer strokeWidth) {
        if (layer == null) {
            return;
        }
        defaultStrokeWidth = strokeWidth;
        activeDrawer = drawerFactory.getRenderer(layer);
        activeDrawer.setLayerManager(layerManager);
        activeDrawer.setMergeEnabled(true);
        if (strokeWidth != null) {
            activeDrawer.setStrokeSize(strokeWidth, true);
        }
        currentDrawingLayerType = layer;
        setEnabled(true);
    }

    public void stopDrawing() {
        if (activeDrawer != null) {
            activeDrawer.reset();
            activeDrawer = null;
        }
        // Clearing the layer type also means a later save and restore will not restart drawing.
        currentDrawingLayerType = null;
        setEnabled(false);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        if (activeDrawer != null) {
            activeDrawer.setStrokeColor(color);
        }
    }

    public void setStrokeSize(int size) {
        strokeSize = size;
        if (activeDrawer != null) {
            // The second argument is true only when startDrawing received an explicit default
            // width.
            activeDrawer.setStrokeSize(size, defaultStrokeWidth != null);
        }
    }

    public Matrix getCurrentMatrix() {
        // Returns a copy, so callers cannot change the view's own matrix.
        return new Matrix(matrix);
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public String getLogTag() {
        return "TouchDrawingView";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (activeDrawer != null) {
            // For DOUBLE_DOTS, nothing is drawn while the layer manager has a selected layer.
            if (currentDrawingLayerType == app.annotation.layer.LayerType.DOUBLE_DOTS && layerManager.getSelected() != null) {
                return;
            }
            // The explicit default width wins over strokeSize. For example, a default of 4 with
            // strokeSize 8 draws at 4.
            activeDrawer.draw(canvas, matrix, strokeColor, defaultStrokeWidth == null ? strokeSize : defaultStrokeWidth, defaultStrokeWidth != null);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The fields are restored first and then startDrawing rebuilds the renderer, since the
        // renderer itself is not saved.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state));
        if (currentDrawingLayerType != null) {
            startDrawing(currentDrawingLayerType, defaultStrokeWidth);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return StateSaver.saveInstanceState(this, superState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // While disabled, touches get the default View handling instead of being consumed.
            return super.onTouchEvent(event);
        }
        float originalX = event.getX();
        float originalY = event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            LayerDrawingInfo drawingInfo = new LayerDrawingInfo(new PointF(originalX, originalY));
            // findMatch can return null. The result is used only to decide whether this gesture
            // draws.
            drawingInfo = layerManager.findMatch(drawingInfo);
            // The stroke is not drawn when the touch continues an existing line or calibration is active
            if (((continueLine && layerManager.canRedo() && drawingInfo != null && drawingInfo.getNeighbors().get("FIRST_NEIGHBOR") != null && drawingInfo.getNeighbors().get("SECOND_NEIGHBOR") != null)
                    || (continueLine && layerManager.canRedo() && drawingInfo == null)
                    || (continueLine && touchListener != null && touchListener.shouldContinueFrom(layerManager.getNewLayers()))
                    || (isInCalibrationMode() && layerManager.canRedo()))) {
                // Drawing is suppressed in four cases. Three apply when continuing lines: redo is
                // available and the match has both neighbours; redo is available and there is no
                // match; or the touch listener agrees to continue from the new layers. The fourth
                // is calibration mode with redo available.
                suppressDrawing = true;
            } else {
                suppressDrawing = false;
                activeDrawer.startStroke(originalX, originalY);
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Only ACTION_UP is acted on here. Other actions, such as ACTION_CANCEL, return true
            // without touching the renderer.
            if (action == MotionEvent.ACTION_UP) {
                if (suppressDrawing) {
                    return true;
                }

                // Text layers are not finished on release; the touch listener receives the UP
                // event instead.
                if (currentDrawingLayerType == app.annotation.layer.LayerType.TEXT) {
                    notifyTouchListener(event);
                } else {
                    LayerDrawingInfo secondDrawingInfo = null;
                    LayerDrawingInfo drawingInfo;
                    // One DOUBLE_DOTS stroke yields two parts, built by the same renderer with the
                    // last flag false and then true. If the renderer is not an ImageLayerRenderer,
                    // or isInvalid rejects the pair, nothing is produced and the listener is not
                    // called.
                    if (currentDrawingLayerType == app.annotation.layer.LayerType.DOUBLE_DOTS) {
                        ImageLayerRenderer imageDrawer = TypeUtils.castIfInstance(activeDrawer, ImageLayerRenderer.class);
                        if (imageDrawer != null) {
                            imageDrawer.extendStroke(originalX, originalY);
                            drawingInfo = imageDrawer.createDoubleDotsPart(matrix, currentDrawingLayerType, true, false);
                            secondDrawingInfo = imageDrawer.createDoubleDotsPart(matrix, currentDrawingLayerType, true, true);

                            if (imageDrawer.isInvalid(drawingInfo, secondDrawingInfo)) {
                                imageDrawer.reset();
                                drawingInfo = null;
                                secondDrawingInfo = null;
                            }
                        } else {
                            drawingInfo = null;
                        }

                    } else {
                        drawingInfo = activeDrawer.finishLayer(matrix, currentDrawingLayerType, true);
                    }
                    // Both parts are transformed to page coordinates, and the renderer is reset
                    // before the listener runs, so the next stroke starts clean.
                    if (drawingInfo != null) {
                        drawingInfo.transform(layerManager.getPage());
                        if (secondDrawingInfo != null) {
                            secondDrawingInfo.transform(layerManager.getPage());
                        }
                        activeDrawer.reset();
                        drawingFinishedListener.onDrawingFinished(drawingInfo, secondDrawingInfo);
                    }
                    // The redraw runs even when nothing was produced, so a discarded stroke leaves
                    // the screen.
                    invalidate();
                }
            }
        } else {
            if (suppressDrawing) {
                return true;
            }
            // Each move extends the stroke and redraws it, unless this gesture was suppressed on
            // ACTION_DOWN.
            activeDrawer.extendStroke(originalX, originalY);
            invalidate();
        }
        return true;
    }

    public void setIsInCalibrationMode(boolean calibrationMode) {
        this.calibrationMode = calibrationMode;
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public void setOnDrawingFinished(OnDrawingFinishedListener onDrawingFinished) {
        drawingFinishedListener = onDrawingFinished;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Replaces any earlier transform with a uniform scale. The matrix is passed to the
        // renderer when drawing and when finishing layers.
        this.matrix.setScale(scale, scale);
    }

    public void setShouldContinueLineFromAnother(boolean allow) {
        continueLine = allow;
        // Also switches auto-merge on the layer manager, so setLayerManager must be called first.
        layerManager.setAutoMerge(allow);
    }

    public void setTouchDrawingViewListener(TouchDrawingListener listener) {
        touchListener = listener;
    }

    public interface OnDrawingFinishedListener {
        void onDrawingFinished(LayerDrawingInfo drawingInfo, LayerDrawingInfo secondDrawingInfo);
    }

    public interface TouchDrawingListener {
        void onTouch(MotionEvent event);

        /**
         * Receives the layer manager's new layers on ACTION_DOWN. Returning true while line
         * continuation is on suppresses drawing for that gesture.
         */
        boolean shouldContinueFrom(List<LayerDrawingInfo> snappableColliders);
    }


}
