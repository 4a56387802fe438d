/*
 * Hosts a page's tile view together with a progress bar, a preview view and a magnifier inflated
 * from one layout, and forwards most calls straight to the tile view. It registers itself as the
 * listener for page and tile loading, touch and magnifier events, and uses them to show or hide
 * the progress bar and the magnifier. Pages are bound through registerPageModelWithCallback, which
 * needs the project id set beforehand. A single tap is rotated into page coordinates, matched
 * against markers and reported to the PinCallback together with the tap serialized as a pin
 * drawing. release clears tileView, and several methods return early once it is null.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;
import app.document.model2.PageModel;
import app.drawing.xml.DrawingXMLBuilder;
import measure.MeasureMode;
import tiles.TileBitmapLoader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class RealTimeTileViewGroup extends RelativeLayout implements TileBitmapLoader.TileLoadListener, RealTimeTileView.PageLoadListener,
        RealTimeTileView.TouchEventListener, MagnifierView.MagnifierListener {

    RealTimeTileView tileView;
    private boolean singleSelect;
    private boolean editable;
    ProgressBar progressBar;
    DocumentPreviewView previewView;
    MagnifierView magnifierView;
    /**
     * Receives tap results; while it is null, taps report nothing and touch points do not move the
     * magnifier.
     */
    private PinCallback callback;
    private String projectId;
    
    /**
     * Called with the markers near a tap, the tap as serialized pin XML, and the selection flags
     * last given to applyTileFlags.
     */
    public interface PinCallback {
        void onPinAdded(ArrayList<BaseDocumentViewModelKt> markers, String pdfAnnotationPin, boolean singleSelect, boolean editable);
    }
    /**
     * When false, dispatchTouchEvent passes no events on to the children.
     */
    boolean touchEnabled = true;

    /**
     * Inflating with this group as root attaches the layout's children directly to it. The
     * magnifier is wired both ways, cloning the tile view while the tile view renders onto it, but
     * only if the layout contains a magnifier.
     */
    public RealTimeTileViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.real_time_tile_view_group, this);
        tileView = view.findViewById(R.id.tileView);
        progressBar = view.findViewById(R.id.progressBar);
        previewView = view.findViewById(R.id.previewView);
        magnifierView = view.findViewById(R.id.magnifierView);
        if (magnifierView != null) {
            magnifierView.setListener(this);
            magnifierView.setViewToClone(tileView);
            tileView.setViewToRenderOn(magnifierView);
        }
    }

    public LayerDrawingView getLayerDrawingView() {
        return tileView.getLayerDrawingView();
    }

    public void clearTiles() {
        tileView.getTileCanvasViewGroup().clear();
    }

    public void registerPageModel(PageModel pageModel) {
        registerPageModelWithReload(pageModel, true);
    }

    /**
     * Without a callback, this group itself receives the page-load events and toggles the progress
     * bar.
     */
    public void registerPageModelWithReload(PageModel pageModel, boolean reload) {
        registerPageModelWithCallback(pageModel, reload, null);
    }

    /**
     * Hides the progress bar first; with reload, the preview view is attached and given the page.
     * projectId is read here, so setProjectId must come before this call for the id to reach the
     * preview and the tile view. This group is also passed as the second listener and set as the
     * touch listener.
     */
    public void registerPageModelWithCallback(PageModel pageModel, boolean reload, final RealTimeTileView.PageLoadListener onLoadingBigThumbFinish) {
        ApiLogger.debug(getLogTag(), "registerWorkingPageModel" + (onLoadingBigThumbFinish != null ? " - with onLoadingBigThumbFinish callback" : ""));
        progressBar.setVisibility(View.GONE);
        if (reload) {
            tileView.setPreviewView(previewView);
            previewView.setPage(pageModel, projectId);
        }
        tileView.setProjectId(projectId);
        tileView.bindPage(pageModel, onLoadingBigThumbFinish == null ? this : onLoadingBigThumbFinish, this);
        tileView.setTouchEventListener(this);
    }

    public void pauseRendering() {
        if (tileView == null) return;
        tileView.clearDrawings();
    }

    public void resumeRendering() {
        if (tileView != null) {
            tileView.hideFloatingMarker();
        }
    }
    public void refreshTiles() {
        tileView.refreshDetailLevel();
    }

    public void recycleTiles() {
        tileView.refreshMeasureDisplay();
    }

    public void addAnnotation(LayerDrawingInfo annotationItem) {
        tileView.addLayer(annotationItem);
    }

    public void addObserver(Observer observer) {
        tileView.getLayerDrawingView().addObserver(observer);
    }

    public String getCurrentPageId() {
        return tileView.getLayerData();
    }

    public void clearAnnotations() {
        tileView.clearNewDrawingFlag();
    }

    public void stopLoading() {
        if (tileView == null) return;
        tileView.clearMarkers();
    }

    /**
     * Passes the raw spec sizes to the tile view as its viewport before the normal measure pass,
     * whatever the spec mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        tileView.setViewportSize(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets tileView to null after destroying it, so the methods that check for null return early
     * from then on.
     */
    public void release() {
        tileView.destroy();
        tileView = null;
    }

    public void setMeasureLabels(Map<PointF, MeasureDrawingView.Label> labels) {
        tileView.setMeasureLabels(labels);
    }

    /**
     * Adds every marker to the tile view and marks as selected only the one whose note id matches
     * noteId, ignoring case; a null or empty noteId selects none.
     */
    public void highlightAnnotations(List<? extends BaseDocumentViewModelKt> markers, String noteId) {
        if (tileView != null) {
            for (BaseDocumentViewModelKt marker: markers) {
                boolean isSelected = !StringUtils.isNullOrEmpty(noteId) && noteId.equalsIgnoreCase(marker.getNoteId());
                tileView.addMarker(marker, isSelected);
            }
        }
    }

    public String getLogTag() {
        return RealTimeTileViewGroup.class.getSimpleName();
    }

    /**
     * Wraps the point as a one-element red PIN drawing and returns its XML from DrawingXMLBuilder.
     */
    private String serializePin(float x, float y) {
        List<Float> pointsList = Arrays.asList(x, y);
        LayerDrawingInfo pinDrawingInfo = new LayerDrawingInfo(app.annotation.layer.LayerType.PIN, 8, Color.RED, pointsList, null);
        return new DrawingXMLBuilder().serialize(Collections.singletonList(pinDrawingInfo));
    }

    /**
     * The point is rotated in place, so both the marker search and the serialized pin use
     * page-rotated coordinates; l and t pass unchanged to findMarkersInArea. Nothing happens
     * without a callback.
     */
    private void handleSingleTap(RealTimeTileView v, float l, float t, float x, float y) {
        // Rotate the tapped point according to the page before looking up markers
        PointF tappedPoint = new PointF(x, y);
        PointTransforms.rotatePointInPage(tappedPoint, v.getPageModel());
        if (callback != null) {
            ArrayList<BaseDocumentViewModelKt> markers = v.findMarkersInArea(tappedPoint.x, tappedPoint.y, l, t);
            callback.onPinAdded(markers, serializePin(tappedPoint.x, tappedPoint.y), singleSelect, editable);
        }
    }

    /**
     * The two flags are stored even when tileView is null. Single tap is enabled only when
     * selection is allowed and the view is not view-only; for example, allowSelection true with
     * viewOnly true disables it.
     */
    public void applyTileFlags(boolean singleSelect, boolean editable, boolean allowSelection, boolean viewOnly) {
        this.singleSelect = singleSelect;
        this.editable = editable;
        if (tileView == null) return;
        tileView.setEnableSingleTap(allowSelection && !viewOnly);
        tileView.setOnSingleTap(this::handleSingleTap);

    }

    public void setAllPointMarkersVisibility(boolean visibility) {
        if (tileView == null) return;
        tileView.setAllPointMarkersVisibility(visibility);
    }

    public void setCallback(PinCallback callback) {
        this.callback = callback;
    }

    public void setIsViewOnly(boolean isViewOnly) {
        if (tileView != null) {
            tileView.setIsViewOnly(isViewOnly);
        }
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setTouchEnable(boolean touchEnable) {
        touchEnabled = touchEnable;
    }

    /**
     * The detail level is refreshed on every finish, but the progress bar stays visible while a
     * pin is loading.
     */
    @Override
    public void onLoadTilesFinished(boolean loadingPin) {
        ApiLogger.debug(getLogTag(), "onLoadTilesFinished");
        if (tileView == null) return;
        tileView.refreshDetailLevel();
        if (!loadingPin) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartLoadingTiles() {
        ApiLogger.debug(getLogTag(), "onStartLoadingTiles");
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * As with a finish, a failure leaves the progress bar visible when it concerns pin loading.
     */
    @Override
    public void onLoadTilesFailure(boolean loadingPin) {
        ApiLogger.debug(getLogTag(), "onLoadTilesFailure");
        if (!loadingPin) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStarted() {
        ApiLogger.debug(getLogTag(), "onLoadBigThumbStart");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        ApiLogger.debug(getLogTag(), "onLoadBigThumbFinish");
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Moves the magnifier only when a PinCallback is set; its visibility is handled by
     * onMagnifierChanged and onTouchEnd.
     */
    @Override
    public void onTouchPoint(PointF touchPoint) {
        if (callback == null) return;
        magnifierView.updateMagnifier(touchPoint);
    }

    @Override
    public void onTouchEnd() {
        magnifierView.setVisibility(View.GONE);
    }

    public void loadPreview(String noteId) {
        tileView.zoomToMarker(noteId);
    }

    public boolean hasRenderedTiles() {
        return tileView.hasLayerContent();
    }

    /**
     * Returns whatever the tile view's setMeasureDrawings reports after it receives the drawings.
     */
    public boolean containsAnnotations(List<LayerDrawingInfo> layerDrawingInfo) {
        return tileView.setMeasureDrawings(layerDrawingInfo);
    }

    public boolean isTileReady() {
        return tileView.hasNewDrawing();
    }

    public void selectTile(String selectedPageId) {
        if (tileView != null) {
            tileView.setLayerData(selectedPageId);
        }
    }

    public TouchDrawingView getTouchDrawingView() {
        return tileView.getTouchDrawingView();
    }

    /**
     * Short-circuits: while touch is disabled, super is not called, no child sees the event, and
     * false is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchEnabled && super.dispatchTouchEvent(ev);
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    public void onMagnifierChanged() {
        magnifierView.setVisibility(View.VISIBLE);
    }

    public RealTimeTileView getTileView() {
        return tileView;
    }

    public void setupMeasureBackground(MeasureMode mode) {
        tileView.setupMeasureBackground(mode);
    }

    /**
     * Keeps the magnifier's clone the same size as the one the tile view reports.
     */
    @Override
    public void onViewSizeChanged(int w, int h) {
        magnifierView.setCloneSize(w, h);
    }

}
