/*
 * Displays one document page as a zoomable tile view, with a background thumbnail, freehand and
 * layer drawing overlays, a measurement overlay, a floating tap marker and numbered note or form
 * labels. A PageModel must be bound with bindPage before sizing works. bindPage starts the
 * big-thumbnail load, adds tile detail levels from the page scale and computes the fit scale.
 * updateFitScale and updateLayoutSize return early while the page or the viewport size is unset.
 * Scale and scroll changes fan out to the drawing views, the preview view, the label styling and
 * the zoom-scroll listener. Touches are split between the freehand and layer views, with a
 * long-press timer deciding which one gets a move, and only while the current drawing type is
 * DOUBLE_DOTS.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;
import androidx.core.content.ContextCompat;

import app.fragments.BaseAppCompatActivity;
import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;
import app.document.model2.ComparePageModel;
import app.document.model2.PageModel;
import app.formreport.FormStatus;
import app.listeners.DocumentManager;
import measure.MeasureMode;
import tiles.TileBitmapLoader;
import tiles.TileBitmapProvider;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.ColorUtils;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.PointUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import com.qozix.tileview.detail.DetailLevel;

/**
 * Receives edit callbacks from its own LayerDrawingView and, as an Observer, layer-state updates
 * that refresh the measurement segments.
 */
public class RealTimeTileView extends com.qozix.tileview.TileView implements LayerDrawingView.LayerChangeListener, Observer {

    /**
     * -1 means no scale is known yet, and updateFitScale then falls back to fitScale.
     * onScaleChanged and updateLayoutSize both overwrite it.
     */
    @State
    float currentScaled = -1;
    /**
     * The scale at which the whole padded page fits the viewport, capped at 1. It is also the
     * lower scale limit, and stays -1 until updateFitScale runs with a page and a viewport.
     */
    float fitScale = -1;
    /**
     * Read from resources once, when the class loads. applyLabelStyle shrinks it at scales above
     * 1.7.
     */
    public static final float defaultTextSize = SolreFenApplication.getInstance().getResources().getDimension(R.dimen.tile_marker_label_text_size);

    /**
     * Called from onScaleChanged and onScrollChanged with the current scroll offset and scale, and
     * told whether fast scroll should show.
     */
    public interface ZoomScrollListener {
        void onZoomScrollChanged(int x, int y, float zoom);
        void onFastScrollChanged(boolean fastScrollEnabled);
    }

    /**
     * Gets the raw view-relative touch points while in DOUBLE_DOTS mode, a touch-end signal, and
     * the view size after each layout change.
     */
    public interface TouchEventListener {
        void onTouchPoint(PointF point);
        void onTouchEnd();
        void onViewSizeChanged(int width, int height);
    }

    public interface SingleTapListener {
        /**
         * x and y are content coordinates, that is the tap plus the scroll offset. x2 and y2 are
         * that point passed through PointUtils.mapPointInverse with a scale-only matrix.
         */
        void onSingleTap(RealTimeTileView v, float x, float y, float x2, float y2);
    }

    /**
     * Brackets the big-thumbnail load started by bindPage.
     */
    public interface PageLoadListener {
        void onLoadStarted();

        void onLoadFinished();
    }

    @State
    String projectId;
    /**
     * Copied from getScrollX only in onSaveInstanceState, and used to scroll back after a restore.
     */
    @State
    int scrollX;
    @State
    int scrollY;
    /**
     * Added at child index 0, before the drawing, marker and measurement layers. setupPage sizes
     * it to the padded page.
     */
    protected AppCompatImageView backgroundImageView;

    private PageModel pageModel;
    private LayerDrawingView layerDrawingView;
    private TouchDrawingView touchDrawingView;
    private ImageView floatingMarkerView;
    private ImageView thumbnailView;

    /**
     * -1 means the floating marker is hidden. showFloatingMarker ignores negative values, so
     * restoring -1 keeps it hidden.
     */
    @State
    int positionFloatingY = -1;
    @State
    int positionFloatingX = -1;
    private final int floatingMarkerSize;

    /**
     * Set by addLayer for any non-DOUBLE_DOTS layer. Callers read it through hasNewDrawing and
     * reset it with clearNewDrawingFlag.
     */
    @State
    boolean newDrawingAdded = false;
    /**
     * Stays 0 until setViewportSize. The sizing methods skip their work while either dimension is
     * 0.
     */
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Created on the first scale change, so getCurrentScaledMatrix returns null before then.
     */
    Matrix scaledMatrix;

    private ZoomScrollListener zoomScrollListener;
    private TouchEventListener touchEventListener;

    private DocumentPreviewView previewView;
    /**
     * Created in setupTileProvider only when the page scale is non-zero. onScrollChanged
     * null-checks it.
     */
    TileBitmapLoader tileBitmapLoader;

    /**
     * Captured once, as 1.8 times the line height of the first label styled. Above scale 1.7 it is
     * divided by the scale to size the label icons.
     */
    @State
    protected float baseLineHeight = -1;
    private int verticalPadding = SolreFenApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tile_marker_label_padding_vertical);
    private int horizontalPadding  = SolreFenApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.tile_marker_label_padding_horizontal);

    /**
     * Gates onSingleTapConfirmed. Both this flag and a listener are needed before taps place the
     * marker.
     */
    @State
    boolean enableSingleTap;
    private SingleTapListener singleTapListener;

    public RealTimeTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the child stack in add order: the background image at index 0, then touch drawing,
     * layer drawing, the floating marker layer, and the measurement overlay last. pageModel is
     * still null here, so the layer view starts without a page. The touch view shares the layer
     * view's LayerManager, so strokes and selectable layers use one model.
     */
    public RealTimeTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        (backgroundImageView = new AppCompatImageView(context)).setId(R.id.tile_background_image);
        layerDrawingView = new LayerDrawingView(context);
        layerDrawingView.setId(R.id.tile_layer_drawing_view);
        layerDrawingView.setPageModel(pageModel);
        layerDrawingView.addEditListener(this);
        touchDrawingView = new TouchDrawingView(context);
        touchDrawingView.setLayerManager(layerDrawingView.getLayerManager());
        touchDrawingView.setId(R.id.tile_touch_drawing_view);
        measureDrawingView = new MeasureDrawingView(context);
        measureDrawingView.setBackgroundColor(ContextCompat.getColor(context, R.color.tile_measure_overlay));
        ViewGroup floatingLayer = new FrameLayout(context);
        floatingMarkerView = new ImageView(context);
        floatingMarkerSize = context.getResources().getDimensionPixelSize(R.dimen.tile_floating_marker_size);
        floatingMarkerView.setLayoutParams(new ViewGroup.LayoutParams(floatingMarkerSize, floatingMarkerSize));
        floatingMarkerView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.tile_floating_marker));
        floatingLayer.addView(floatingMarkerView);
        // The marker starts hidden, with its stored position reset to -1.
        hideFloatingMarker();
        addView(backgroundImageView, 0);
        addView(touchDrawingView);
        addView(layerDrawingView);
        addView(floatingLayer);
        addView(measureDrawingView);
        // markerViews maps each label's data to its view. markerFinder indexes the same data for
        // findMarkersInArea, and clearMarkers empties both together.
        markerViews = new HashMap<>();
        markerFinder = new NearbyDocumentList();
    }

    /**
     * Places the marker so that its bottom centre sits on the given content point. For example,
     * with size 48 at (200, 300), the view is translated to (176, 252). Negative input, such as
     * the -1 sentinel, leaves the visibility and the stored position untouched.
     */
    private void showFloatingMarker(int scrollX, int scrollY) {
        if (scrollX >= 0 && scrollY >= 0) {
            this.positionFloatingX = scrollX;
            this.positionFloatingY = scrollY;
            floatingMarkerView.setVisibility(VISIBLE);
            floatingMarkerView.setTranslationX(scrollX - (floatingMarkerSize / 2F));
            floatingMarkerView.setTranslationY(scrollY - floatingMarkerSize);
        }
    }

    /**
     * Resets the translation and the sentinel position, so a later save records the marker as
     * hidden.
     */
    public void hideFloatingMarker() {
        floatingMarkerView.setVisibility(GONE);
        floatingMarkerView.setTranslationX(0);
        floatingMarkerView.setTranslationY(0);
        this.positionFloatingX = -1;
        this.positionFloatingY = -1;
    }

    private MagnifierView magnifierView;
    private MeasureDrawingView measureDrawingView;

    @Override
    public void onLayerSelected(LayerDrawingInfo layer) {

    }

    public void clearDrawings() {
        layerDrawingView.saveLayers();
        measureDrawingView.clearMeasurements();
    }

    /**
     * DOUBLE_DOTS layers feed the measurement overlay and do not count as new drawing. A null info
     * is still passed to the layer view.
     */
    public void addLayer(LayerDrawingInfo info) {
        layerDrawingView.addLayer(info);
        if (info != null && !info.getLayerType().equals(app.annotation.layer.LayerType.DOUBLE_DOTS))
            newDrawingAdded = true;
    }

    /**
     * Adds the scroll offset to the event's view-relative position to get content coordinates for
     * the marker.
     */
    public void showMarkerAtEvent(MotionEvent event) {
        int scrollX = (int) (getScrollX() + event.getX());
        int scrollY = (int) (getScrollY() + event.getY());
        Matrix matrix = new Matrix();
        matrix.setScale(currentScaled, currentScaled);
        showFloatingMarker(scrollX, scrollY);
    }

    private void notifyTouchEnd() {
        if (touchEventListener != null) {
            touchEventListener.onTouchEnd();
        }
    }

    /**
     * Points are view-relative, without the scroll offset. The magnifier is refreshed after each
     * point is sent.
     */
    private void sendTouchPoint(float x, float y) {
        if (touchEventListener != null) {
            PointF p = new PointF();
            p.x = x;
            p.y = y;
            touchEventListener.onTouchPoint(p);
            magnifierView.refreshClone();
        }
    }

    public TouchDrawingView getTouchDrawingView() {
        return touchDrawingView;
    }

    public LayerDrawingView getLayerDrawingView() {
        return layerDrawingView;
    }

    public boolean hasNewDrawing() {
        return this.newDrawingAdded;
    }

    public void clearNewDrawingFlag() {
        this.newDrawingAdded = false;
    }

    /**
     * Only a moved DOUBLE_DOTS layer redraws the measurement segments, using the full list passed
     * in.
     */
    @Override
    public void onLayerMoved(float x, float y, LayerDrawingInfo info, List<LayerDrawingInfo> measureLayers) {
        if (info != null && info.getLayerType() == app.annotation.layer.LayerType.DOUBLE_DOTS) {
            measureDrawingView.setSegments(measureLayers, true);
        }
    }

    /**
     * Per-gesture state that onTouchUp resets. longPressed is set by the timer, and layerTouched
     * and drawingTouchActive are set once a layer is grabbed after a long press.
     */
    private boolean longPressed = false;
    private boolean layerTouched = false;
    private float touchDownX;
    private float touchDownY;
    CountDownTimer longPressTimer;
    boolean drawingTouchActive = false;
    /**
     * Records the down point for the move-distance check and gives the freehand view priority. The
     * long-press timer starts only when the press hits a layer in content coordinates, so presses
     * on empty areas never reach layer editing.
     */
    private void onTouchDown(MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
        touchDrawingView.setEnabled(true);
        layerDrawingView.setEnabled(false);
        if (layerDrawingView.onPress(event.getX() + getScrollX(),event.getY() + getScrollY())) {
            startLongPressTimer();
        }
    }

    private void startLongPressTimer() {
        // Counts down the platform long-press timeout. longPressed becomes true only if the timer
        // finishes before a move or lift cancels it.
        longPressTimer = new CountDownTimer(ViewConfiguration.getLongPressTimeout(),1) {
            @Override
            public void onTick(long l) {
                longPressed = false;
            }

            @Override
            public void onFinish() {
                longPressed = true;
            }
        }.start();
    }

    /**
     * Three cases, checked in order. After a long press, it presses again at the finger and, on a
     * hit, switches to layer edit mode for the rest of the gesture. Before that, a move of more
     * than 50 px on either axis goes to the freehand view and cancels the long press. Otherwise,
     * while long-pressed, the move is forwarded to the layer view. For example, a drag from (100,
     * 100) to (130, 170) has yDistance 70, so it becomes freehand unless a layer was already
     * touched.
     */
    private void onTouchMove(MotionEvent event) {
        float xDistance = event.getX() > touchDownX ? event.getX() - touchDownX : touchDownX - event.getX();
        float yDistance =  event.getY() > touchDownY ? event.getY() - touchDownY : touchDownY - event.getY();
        layerDrawingView.setEnabled(false);
        if (longPressed && !drawingTouchActive) {
            if (layerDrawingView.onPress(event.getX() + getScrollX(),event.getY() + getScrollY())) {
                layerDrawingView.setEditMode(true);
                layerTouched = true;
                touchDrawingView.setEnabled(false);
                drawingTouchActive = true;
            }
        } else if (!layerTouched && (xDistance > 50 || yDistance > 50)) {
            touchDrawingView.setEnabled(true);
            layerDrawingView.setEditMode(false);
            touchDrawingView.onTouchEvent(event);
            if (longPressTimer!= null) {
                longPressTimer.cancel();
                longPressed = false;
            }
        } else if (longPressed) {
            layerDrawingView.setEditMode(true);
            // The copied event has x and y shifted by the scroll offset, because the layer view
            // works in content coordinates.
            layerDrawingView.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX() + getScrollX(), event.getY() + getScrollY(), event.getMetaState()));
        }
    }

    /**
     * Forwards the lift to the layer view only when that view owns the gesture. It then clears
     * every per-gesture flag, so the next down starts fresh.
     */
    private void onTouchUp(MotionEvent event) {
        if (drawingTouchActive) {
            layerDrawingView.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX() + getScrollX(), event.getY() + getScrollY(), event.getMetaState()));
        }
        if (longPressTimer!= null) {
            longPressed = false;
            longPressTimer.cancel();
        }
        layerTouched = false;
        drawingTouchActive = false;
    }

    /**
     * Outside DOUBLE_DOTS mode it reports touch end and never intercepts, so the children handle
     * touches. In that mode it feeds down and move points to the listener and to the gesture
     * handling above. It then leaves the intercept decision to the superclass.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchDrawingView.currentDrawingLayerType != app.annotation.layer.LayerType.DOUBLE_DOTS) {
            notifyTouchEnd();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            sendTouchPoint(ev.getX(), ev.getY());
            onTouchDown(ev);
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            sendTouchPoint(ev.getX(), ev.getY());
            onTouchMove(ev);
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            notifyTouchEnd();
            onTouchUp(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setMeasureLabels(Map<PointF, MeasureDrawingView.Label> points) {
        measureDrawingView.showLabels(points);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        state = StateSaver.restoreInstanceState(this, state);
        super.onRestoreInstanceState(state);
        restoreScrollPosition();
        showFloatingMarker(positionFloatingX, positionFloatingY);
    }

    private void restoreScrollPosition() {
        scrollTo(scrollX, scrollY);
    }

    /**
     * Copies the live scroll offset into the saved fields first, since scrolling does not update
     * them.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        scrollX = getScrollX();
        scrollY = getScrollY();
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState());
    }

    private boolean isBigThumbCached() {
        return FileUtils.cacheFileExists(DocumentLoader.resolveImagePath(pageModel.format, "bigthumb"));
    }

    /**
     * Called by the dialog button. The view's context must be an Activity.
     */
    private void finishActivity(DialogInterface dialogInterface, int which) {
        ((Activity) getContext()).finish();
    }

    /**
     * Loads the page's big thumbnail through DocumentManager into a Glide target. The view stays
     * INVISIBLE from the start of the load until the bitmap is shown or the load is cleared. On
     * failure it stays invisible and, if the activity is running, a dialog offers to finish the
     * activity.
     */
    private void loadPageBitmap(PageModel pageModel, PageLoadListener listener, String projectId) {
        DocumentManager.getInstance().loadBigThumbnail(pageModel.id, pageModel.format, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable drawable) {
                super.onLoadStarted(drawable);
                setVisibility(INVISIBLE);
                if (listener != null)listener.onLoadStarted();
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
                super.onLoadCleared(drawable);
                if (listener != null)listener.onLoadFinished();
                setVisibility(VISIBLE);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (listener != null){
                    listener.onLoadFinished();
                }
                // The thumbnail is cached before it is rotated, so the cache file holds the
                // unrotated bitmap.
                saveThumbnail(bitmap);
                bitmap = BitmapUtils.rotateBitmap(bitmap, pageModel.rotation);
                backgroundImageView.setImageBitmap(bitmap);
                setVisibility(VISIBLE);
                if (listener != null){
                    listener.onLoadFinished();
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
                if (listener != null)listener.onLoadFinished();
                showRunningDialog();
            }
        }, projectId);
    }

    @Override
    protected void setFastScrollEnabled(boolean enabled) {
        super.setFastScrollEnabled(enabled);
        zoomScrollListener.onFastScrollChanged(enabled);
    }

    /**
     * Fast scroll is reported as on only while the scale equals the fit scale exactly, so any
     * zoom-in turns it off.
     */
    private void notifyZoomScrollChanged() {
        if (zoomScrollListener == null) return;
        zoomScrollListener.onFastScrollChanged(fastScrollEnabled && currentScaled == fitScale);
        zoomScrollListener.onZoomScrollChanged(getScrollX(), getScrollY(), currentScaled);
    }

    /**
     * fitScale is 1 when the padded page is smaller than the viewport in both dimensions.
     * Otherwise it is the inverse of the larger overflow ratio. For example, a 4000x3000 page in a
     * 1000x1000 viewport gives max(4, 3) = 4, so fitScale is 0.25 and the scale limits become 0.25
     * to 3.
     */
    private void updateFitScale() {
        if (viewportWidth == 0 || viewportHeight == 0 || pageModel == null) return;

        if (pageModel.paddedWidth() < viewportWidth && pageModel.paddedHeight() < viewportHeight) {
            fitScale = 1f;
        } else {
            fitScale = 1f / Math.max((float) pageModel.paddedWidth() / viewportWidth, (float) pageModel.paddedHeight() / viewportHeight);
        }
        setScaleLimits(fitScale, 3f);
        // A previous zoom above the fit scale is kept. A value of -1, or anything at or below fit,
        // resets to fit.
        if (currentScaled != -1f && currentScaled > fitScale) {
            setScale(currentScaled);
        } else {
            setScale(fitScale);
        }
        // The scale was set explicitly above, so automatic scale-to-fit is turned off.
        setShouldScaleToFit(false);
    }

    @Override
    public void onScaleChanged(float currentScaled, float previousScale) {
        super.onScaleChanged(currentScaled, previousScale);
        if (scaledMatrix == null) {
            scaledMatrix = new Matrix();
        }
        this.currentScaled = currentScaled;
        scaledMatrix.setScale(currentScaled, currentScaled);
        if (touchDrawingView != null) {
            touchDrawingView.setScale(currentScaled);
        }
        if (layerDrawingView != null) {
            layerDrawingView.setScale(currentScaled);
        }
        notifyZoomScrollChanged();
        refreshLabelStyles();
        if (currentScaled == fitScale && zoomScrollListener != null) {
            zoomScrollListener.onFastScrollChanged(fastScrollEnabled);
        }
    }

    @Override
    public void onLayoutChanged(boolean changed) {
        super.onLayoutChanged(changed);
        if (touchEventListener != null) {
            touchEventListener.onViewSizeChanged(getWidth(), getHeight());
        }
    }

    /**
     * The layer view's buffer is recycled at the start of each tile render, and the view is
     * invalidated once the render completes.
     */
    @Override
    public void onRenderStart() {
        super.onRenderStart();
        layerDrawingView.recycleBuffer();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        layerDrawingView.invalidate();
    }

    /**
     * Converts the tap to content coordinates. For example, a tap at (50, 80) with scroll (1000,
     * 400) gives (1050, 480). The superclass is always called, whether or not the tap is handled
     * here.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        int scrollX = (int) (getScrollX() + motionEvent.getX());
        int scrollY = (int) (getScrollY() + motionEvent.getY());

        if (singleTapListener != null && enableSingleTap) {
            Matrix matrix = new Matrix();
            matrix.setScale(currentScaled, currentScaled);
            PointF pageFloat =  PointUtils.mapPointInverse(scrollX, scrollY, matrix);
            showFloatingMarker(scrollX, scrollY);
            singleTapListener.onSingleTap(this, scrollX, scrollY, pageFloat.x, pageFloat.y);
        }

        return super.onSingleTapConfirmed(motionEvent);
    }

    /**
     * Pauses the preview while the user drags and resumes it on lift. Every event still reaches
     * the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewView == null) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            previewView.pause();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            previewView.resume();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Tells the tile loader, the preview and the layer view about the new offset before the
     * superclass runs, then reports the change to the zoom-scroll listener.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (tileBitmapLoader != null) {
            tileBitmapLoader.onViewportMoved();
        }
        if (previewView != null) {
            previewView.setViewport(viewportWidth, viewportHeight, currentScaled, fitScale, l, t);
        }
        layerDrawingView.setOffset(l, t);

        super.onScrollChanged(l, t, oldl, oldt);
        notifyZoomScrollChanged();
    }

    public void setThumbnailVisible(boolean visible) {
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Ignores zero or unchanged sizes, so repeated layout callbacks don't reset the zoom through
     * updateFitScale.
     */
    public void setViewportSize(int width, int height) {
        if (width == 0 || height == 0) return;
        if (width == viewportWidth && height == viewportHeight) return;
        viewportWidth = width;
        viewportHeight = height;
        updateFitScale();
        layerDrawingView.setBufferSize(width, height);
        updateLayoutSize();

    }

    public void setupMeasureBackground(MeasureMode measureMode) {
        measureDrawingView.setMeasureMode(measureMode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateLayoutSize();
    }

    /**
     * Sizes the layout params to the scaled page when it is smaller than the viewport, and
     * otherwise to the viewport. For example, a page 800 wide at scale 0.5 in a 1000-wide viewport
     * gives a width of 400. It also resyncs currentScaled from getScale.
     */
    private void updateLayoutSize() {
        if (viewportWidth == 0 || viewportHeight == 0 || pageModel == null) return;

        int pageWidth = pageModel.paddedWidth();
        int pageHeight = pageModel.paddedHeight();
        currentScaled = getScale();
        int width = (pageWidth * currentScaled < viewportWidth) ? (int) (pageWidth * currentScaled) : viewportWidth;
        int height = (pageHeight * currentScaled < viewportHeight) ? (int) (pageHeight * currentScaled) : viewportHeight;
        // Assumes the view already has layout params from its parent.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public void setViewToRenderOn(MagnifierView view) {
        magnifierView = view;
    }

    /**
     * Sets a fixed scale of 2 and then moves to the marker view.
     */
    public void zoomToView(View markerView) {
        setScale(2f);
        moveToMarker(markerView, true);
    }

    public void setOnDocumentZoomScrollChanged(ZoomScrollListener listener) {
        zoomScrollListener = listener;
    }

    /**
     * Adds a FIT_XY overlay image the first time only, then loads a comparison image into it. The
     * result is rotated by getPageModel().rotation, so a page must be bound.
     */
    public void loadThumbnail(List<String> urls, List<ComparePageModel> pageInfo , int width, int height, int finalRotation) {
        if (thumbnailView == null) {
            thumbnailView = new ImageView(getContext());
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(thumbnailView);
        }

        DocumentManager.getInstance().loadCompareImage(urls, pageInfo, width, height, finalRotation, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
                super.onLoadCleared(drawable);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, getPageModel().rotation);
                thumbnailView.setImageBitmap(bitmap);
            }
            @Override
            public void onLoadFailed(Drawable drawable) {
                super.onLoadFailed(drawable);
            }
        }, projectId);
    }

    /**
     * Converts a screen distance to page units. fitScale cancels out, leaving value ×
     * viewportWidth / (currentScaled × page width). For example, 75 at scale 0.5, with viewport
     * 1000 and page width 4000, gives 75 × 1000 / 2000 = 37 after truncation.
     */
    public int scaleToPage(int value) {
        return (int) ((float) value * (fitScale / currentScaled) * ((float) viewportWidth / (pageModel.width() * fitScale)));
    }

    public void refreshMeasureDisplay() {
        measureDrawingView.setSegments(getListOfMeasureLayerDrawingInfo(), false);
    }

    HashMap<BaseDocumentViewModelKt, View> markerViews;
    NearbyDocumentList markerFinder;

    /**
     * The 75-pixel screen tolerance shrinks in page units as the zoom grows, so the hit area keeps
     * a constant size on screen.
     */
    public ArrayList<BaseDocumentViewModelKt> findMarkersInArea(float left, float top, float right, float bottom) {
        return markerFinder.collectNear(markerViews, left, top, right, bottom, scaleToPage(75));
    }

    public void clearMarkers() {
        getMarkerLayout().removeAllViews();
        markerViews.clear();
        markerFinder.clear();
    }

    /**
     * Ignores changes replayed from history. arg must be a LayerManager.LayerState or the cast
     * fails.
     */
    @Override
    public void update(Observable observable, final Object arg) {
        if (((LayerManager.LayerState)arg).fromHistory) return;
        measureDrawingView.setSegments(getListOfMeasureLayerDrawingInfo(), false);
    }

    /**
     * Returns the manager's own new-layers list when it is non-empty, and otherwise a fresh empty
     * list.
     */
    private List<LayerDrawingInfo> getListOfMeasureLayerDrawingInfo() {
        List<LayerDrawingInfo> measureLayers = (layerDrawingView != null && layerDrawingView.getLayerManager() != null && !layerDrawingView.getLayerManager().getNewLayers().isEmpty()) ? layerDrawingView.getLayerManager().getNewLayers() : new ArrayList<>();
        return measureLayers;
    }

    public void setLineWidth(int width){
        touchDrawingView.setStrokeColor(width);
        layerDrawingView.setLayerOrder(width);
    }

    public void setTouchWidth(int width){
        touchDrawingView.setStrokeSize(width);
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    public String getLogTag() {
        return "RealTimeTileView";
    }

    /**
     * The context must be a BaseAppCompatActivity. The non-cancelable dialog appears only while
     * the activity is running, and its OK button finishes the activity.
     */
    private void showRunningDialog() {
        BaseAppCompatActivity baseActivity = (BaseAppCompatActivity) getContext();
        if(baseActivity.isRunning()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.tile_page_load_failed)
                    .setCancelable(false)
                    .setPositiveButton(getContext().getString(R.string.dialog_ok), this::finishActivity)
                    .show();
        }
    }

    /**
     * Skips writing when the cached big thumbnail already exists, so a given format path is
     * written only once.
     */
    private void saveThumbnail(Bitmap bitmap) {
        if(isBigThumbCached())return;
        FileUtils.saveBitmapAsPng(String.format("%s/%s/%s%s", FileUtils.getCacheDirPath(), pageModel.format, "bigthumb", ".jpg"), bitmap);
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setIsViewOnly(boolean isViewOnly) {
        if (this.layerDrawingView != null) {
            this.layerDrawingView.setIsViewOnly(isViewOnly);
        }
    }

    /**
     * The order matters. The tile provider is set before setupPage defines the detail levels.
     * currentScaled is reset to -1 so that updateFitScale shows the new page fitted instead of
     * keeping the old zoom. projectId should be set first, because the tile loader and the
     * thumbnail load read it.
     */
    public void bindPage(PageModel pageModel, PageLoadListener loadListener, TileBitmapLoader.TileLoadListener tileListener) {
        this.pageModel = pageModel;
        setupTileProvider(pageModel, tileListener);
        setupPage(pageModel, loadListener);

        currentScaled = -1;
        updateFitScale();

        touchDrawingView.getLayerManager().setPage(pageModel);
    }

    /**
     * A scale of 0 means the page has no tile levels, so no bitmap provider is installed and only
     * the background thumbnail is shown.
     */
    private void setupTileProvider(PageModel pageModel, TileBitmapLoader.TileLoadListener tileListener) {
        if (pageModel.scale == 0) {
            setBitmapProvider(null);
        } else {
            tileBitmapLoader = new TileBitmapLoader(pageModel, tileListener, projectId);
            setBitmapProvider(new TileBitmapProvider(pageModel, tileBitmapLoader));
        }
    }

    /**
     * Clears the old tiles, starts the thumbnail load and sets the content size to the padded
     * page. For scale n it adds n + 1 detail levels at 1, 1/2 … 1/2^n, each tagged with its index.
     * For example, scale 2 gives 1, 0.5 and 0.25. At scale 0 it stops after setSize, leaving the
     * bounds and background size as they were.
     */
    private void setupPage(PageModel pageModel, PageLoadListener loadListener) {
        getTileCanvasViewGroup().clear();
        loadPageBitmap(pageModel, loadListener, projectId);
        int imageWidth = pageModel.paddedWidth();
        int imageHeight = pageModel.paddedHeight();
        setSize(imageWidth , imageHeight);
        if (pageModel.scale == 0) return;
        for (int i = 0; i <= pageModel.scale; i++) {
            addDetailLevel((float) (1.0 / (Math.pow(2, i))), i);
        }
        defineBounds(0, 0, imageWidth, imageHeight);
        backgroundImageView.getLayoutParams().height = imageHeight;
        backgroundImageView.getLayoutParams().width = imageWidth;
        setupBackgroundPadding(0);
    }

    /**
     * Shifts the background by the page padding for that detail level, on the left and top only.
     */
    protected void setupBackgroundPadding(int detailLevel) {
        backgroundImageView.setPadding(pageModel.paddingXAt(detailLevel), pageModel.paddingYAt(detailLevel),0,0);
        backgroundImageView.requestLayout();
    }

    @Override
    public void onDetailLevelChanged(DetailLevel current, DetailLevel previous) {
        super.onDetailLevelChanged(current, previous);
        // The Integer cast relies on setupPage storing each level's index as its data.
        setupBackgroundPadding((Integer) current.getData());
    }

    public void setPreviewView(DocumentPreviewView previewView) {
        this.previewView = previewView;
    }



    public void setEnableSingleTap(boolean enableSingleTap){
        this.enableSingleTap = enableSingleTap;
    }

    public void setOnSingleTap(SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /**
     * Does nothing while the data is null or no page is bound.
     */
    public void setLayerData(String layerData) {
        if (layerData != null && layerDrawingView != null && pageModel != null) {
            layerDrawingView.loadLayersForPage(layerData, pageModel);
        }
    }

    public String getLayerData() {
        return layerDrawingView.getLayerManagerName();
    }

    public boolean hasLayerContent() {
        return layerDrawingView.hasLayers();
    }

    public boolean setMeasureDrawings(List<LayerDrawingInfo> drawings) {
        return measureDrawingView.canMeasure(drawings);
    }
    /**
     * Matches note ids case-insensitively and zooms to the first match. When ids repeat, HashMap
     * iteration order decides which marker wins.
     */
    public void zoomToMarker(String markerId) {
        if(markerViews.size() == 0) return;
        for (Map.Entry<BaseDocumentViewModelKt, View> entry : markerViews.entrySet()) {
            if(entry.getKey().getNoteId().equalsIgnoreCase(markerId)){
                zoomToView(entry.getValue());
                break;
            }
        }
    }

    /**
     * The label is measured before the marker is built, because its measured size drives the
     * placement and the background choice. Nothing is recorded when createMarkerView returns null,
     * for example when no page is bound.
     */
    public void addMarker(BaseDocumentViewModelKt info, boolean zoom) {
        TextView textView = new TextView(getContext());

        textView.setGravity(Gravity.CENTER);
        textView.setText(info.getNoteNumber());
        textView.setTag(info);
        applyLabelStyle(textView, info);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final View markerView = createMarkerView(textView, info);
        if (markerView == null) return;

        markerFinder.add(info);
        markerViews.put(info, markerView);

        if (zoom) {
            zoomToView(markerView);
        }
    }

    /**
     * Places the label at its rotated page position plus the page padding, anchored by
     * computeLabelOffset.
     */
    public View createMarkerView(View text, final BaseDocumentViewModelKt info) {
        if(text == null || info == null || pageModel == null) return null;

        Pair<Double, Double> pagePosition = toPageCoordinates(info);

        Pair<Float, Float> labelOffset = computeLabelOffset(text, pagePosition.first, pagePosition.second);
        return addMarker(text, pagePosition.first + pageModel.paddingX(), pagePosition.second + pageModel.paddingY(), labelOffset.first, labelOffset.second);
    }

    // Maps the stored marker position onto the page as it is shown after rotation.
    private Pair<Double, Double> toPageCoordinates(BaseDocumentViewModelKt info) {
        float sourceHeight = pageModel.height;
        float sourceWidth = pageModel.width;
        double x = info.getPositionX();
        double y = info.getPositionY();
        double rotatedX;
        double rotatedY;
        // For example, on a 1000x800 page rotated 90, the stored point (100, 50) becomes (750,
        // 100). Any other rotation value keeps the point unchanged.
        switch (pageModel.rotation) {
            case 90:
                rotatedX = sourceHeight - y;
                rotatedY = x;
                break;
            case 180:
                rotatedX = sourceWidth - x;
                rotatedY = sourceHeight - y;
                break;
            case 270:
                rotatedX = y;
                rotatedY = sourceWidth - x;
                break;
            default:
                rotatedX = x;
                rotatedY = y;
                break;
        }
        return new Pair<>(rotatedX, rotatedY);
    }

    /**
     * Runs after each scale change. The loop stops at the first marker view that is not a
     * TextView.
     */
    private void refreshLabelStyles() {
        if (markerViews.size() == 0) return;
        for (Map.Entry<BaseDocumentViewModelKt, View> entry : markerViews.entrySet()) {
            View markerView = entry.getValue();
            if (!(markerView instanceof TextView)) {
                return;
            }
            applyLabelStyle((TextView) markerView, entry.getKey());
        }
    }

    /**
     * Above scale 1.7, padding and text size are multiplied by 1.8 / scale, so on screen they stay
     * at their scale-1.8 size. For example, at scale 3.6 a padding of 10 becomes 5 and the text is
     * halved. Info that is not a form must be a NoteDocumentViewModelKt, or the cast fails.
     */
    private void applyLabelStyle(TextView textView, BaseDocumentViewModelKt info) {
        int vp = verticalPadding;
        int hp = horizontalPadding;
        float ts = defaultTextSize;
        if (getScale() > 1.7) {
            vp = (int) (verticalPadding / getScale() * 1.8);
            hp = (int) (horizontalPadding / getScale() * 1.8);
            ts *= 1.8f/getScale();
        }

        textView.setTextSize(ts);
        textView.setPadding(hp,vp/2 , hp, vp * 2);
        if (info instanceof FormDocumentViewModelKt) {
            styleFormLabel((FormDocumentViewModelKt) info, textView);
        } else {
            styleNoteLabel((NoteDocumentViewModelKt) info, textView);
        }
    }

    /**
     * Picks the background variant from the label size and the rotated position. Later checks
     * override earlier ones, so a label past both the right and bottom edges gets the bottom-right
     * variant even when it is near the top. mutate keeps the tint set in styleLabel from reaching
     * other labels that share the resource.
     */
    private Drawable createLabelBackground(View text, BaseDocumentViewModelKt info) {
        Pair markerSize = ViewUtils.getViewSize(text);
        int width = (Integer) markerSize.first;
        int height = (Integer) markerSize.second;
        Pair<Double, Double> pagePosition = toPageCoordinates(info);

        int drawableId = R.drawable.tile_label_background;
        if (pagePosition.second - height <= pageModel.paddingY()) {
            drawableId = R.drawable.tile_label_background_top;
        }

        if (pagePosition.first + width >= pageModel.width()) {
            drawableId = R.drawable.tile_label_background_right;
        }

        if (pagePosition.first + width >= pageModel.width() && pagePosition.second + height >= pageModel.height()) {
            drawableId = R.drawable.tile_label_background_bottom_right;
        }
        return AppCompatResources.getDrawable(getContext(), drawableId).mutate();
    }

    private void styleFormLabel(FormDocumentViewModelKt form, TextView textView) {
        // Form labels use white text on their status colour.
        int statusColor = FormStatus.getColorForCode(null, form.getFormStatus());
        styleLabel(form, textView, Color.WHITE, statusColor, false);
    }

    private void styleNoteLabel(NoteDocumentViewModelKt note, TextView textView) {
        // Note labels use their own colour as the fill, with a contrasting text colour.
        int textColor = ColorUtils.getContrastColor(note.getColorIndex());
        styleLabel(note, textView, textColor, note.getColorIndex(), true);
    }

    /**
     * tag is the fill colour, applied to the background with SRC_IN. The icon is half the line
     * height. For example, a baseLineHeight of 40 at scale 2 gives a line height of 20 and a
     * 10-pixel icon.
     */
    private void styleLabel(BaseDocumentViewModelKt element, TextView textView, int textColor, int tag, boolean isUserLabel) {
        Drawable drawable = createLabelBackground(textView, element);
        drawable.setColorFilter(tag, PorterDuff.Mode.SRC_IN);

        Drawable leftDrawable = AppCompatResources.getDrawable(getContext(), isUserLabel ? R.drawable.tile_label_icon_note : R.drawable.tile_label_icon_form);

        textView.setTextColor(textColor);
        textView.setBackground(drawable);

        if (baseLineHeight == -1) {
            baseLineHeight = textView.getLineHeight() * 1.8f;
        }
        int lineHeight = getScale() > 1.7 ? Math.round(baseLineHeight / getScale()) : textView.getLineHeight();

        int iconSize = lineHeight / 2;
        leftDrawable.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawables(leftDrawable, null, null, null);
        // The icon padding is divided by the scale so that the gap stays constant on screen.
        textView.setCompoundDrawablePadding((int) (getContext().getResources().getDimensionPixelSize(R.dimen.tile_marker_label_icon_padding) / getScale()));
    }

    // Anchors for the label; -1 shifts it left or up so it stays inside the page near its edges.
    private Pair<Float, Float> computeLabelOffset(View text, double x, double y) {
        int markerWidth = text.getMeasuredWidth();
        double markerHeight = text.getMeasuredHeight();

        Float offsetX = null;
        // null keeps the default anchor. For example, with paddingY 20 and label height 30, a
        // label at y 40 gives 40 - 30 = 10 ≤ 20, so offsetY stays null, while at y 100 it is -1. A
        // label crossing the right edge gets offsetX -1 and returns to a null offsetY if it fits
        // above the bottom.
        Float offsetY = y - markerHeight <= pageModel.paddingY() ? null : -1f;

        if (x + markerWidth >= pageModel.width()) {
            offsetX = -1f;

            if (y + markerHeight < pageModel.height()) {
                offsetY = null;
            }
        }
        return new Pair<>(offsetX, offsetY);
    }

    /**
     * Returns null until the first scale change.
     */
    public Matrix getCurrentScaledMatrix() {
        return scaledMatrix;
    }

    public void setAllPointMarkersVisibility(boolean visible) {
        getMarkerLayout().setVisibility(visible ? VISIBLE : GONE);
    }

    public void refreshMeasureLayers() {
        measureDrawingView.setSegments(getListOfMeasureLayerDrawingInfo(), false);
    }

    public void clearMeasureLayers() {
        measureDrawingView.clearMeasurements();
    }

    /**
     * Invalidates the tiles of the current detail level and asks for a new render.
     */
    public void refreshDetailLevel() {
        getDetailLevelManager().getCurrentDetailLevel().invalidate();
        requestRender();
    }
}
