// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.qozix.tileview.detail.DetailLevel;
import com.qozix.tileview.detail.DetailLevelManager;
import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.tiles.TileCanvasViewGroup;

/**
 * A scrolling, zooming view group: its content has a base size (setSize) shown at a scale; every child is laid out
 * at the scaled size and scrolls with the content. Tiles of the detail level that fits the scale are asked from
 * the bitmap provider; markers sit at positions given in the bounds' coordinates.
 */
public class TileView extends ViewGroup implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleGestureDetector.OnScaleGestureListener, DetailLevelManager.DetailLevelChangeListener,
        TileCanvasViewGroup.TileRenderListener {

    private final DetailLevelManager detailLevelManager = new DetailLevelManager();
    private final TileCanvasViewGroup tileCanvasViewGroup;
    private final MarkerLayout markerLayout;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private final OverScroller scroller;

    private int baseWidth;
    private int baseHeight;
    private float scale = 1f;
    private float minScale = 0f;
    private float maxScale = 1f;
    private boolean shouldScaleToFit = true;
    private double boundsLeft;
    private double boundsTop;
    private double boundsRight;
    private double boundsBottom;
    private boolean hasBounds;
    /** True while a fling runs. */
    protected boolean fastScrollEnabled;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        scroller = new OverScroller(context);
        tileCanvasViewGroup = new TileCanvasViewGroup(context);
        addView(tileCanvasViewGroup);
        markerLayout = new MarkerLayout(context);
        addView(markerLayout);
        detailLevelManager.setDetailLevelChangeListener(this);
        tileCanvasViewGroup.setTileRenderListener(this);
    }

    // ---- size, scale and detail levels

    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        detailLevelManager.setSize(width, height);
        requestLayout();
    }

    public int getBaseWidth() { return baseWidth; }
    public int getBaseHeight() { return baseHeight; }
    public int getScaledWidth() { return (int) (baseWidth * scale); }
    public int getScaledHeight() { return (int) (baseHeight * scale); }

    public float getScale() { return scale; }

    public void setScale(float scale) {
        float next = Math.max(minScale, Math.min(maxScale, scale));
        if (next == this.scale) return;
        float previous = this.scale;
        this.scale = next;
        onScaleChanged(next, previous);
        constrainScroll();
        requestLayout();
        invalidate();
    }

    /** Scales about a point of the view (in view pixels), keeping that point still. */
    public void setScaleFromPosition(int offsetX, int offsetY, float scale) {
        float previous = this.scale;
        double contentX = (getScrollX() + offsetX) / previous;
        double contentY = (getScrollY() + offsetY) / previous;
        setScale(scale);
        scrollTo((int) (contentX * this.scale) - offsetX, (int) (contentY * this.scale) - offsetY);
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public void setShouldScaleToFit(boolean shouldScaleToFit) {
        this.shouldScaleToFit = shouldScaleToFit;
        if (shouldScaleToFit && getWidth() > 0 && baseWidth > 0) {
            setScale(Math.max((float) getWidth() / baseWidth, (float) getHeight() / baseHeight));
        }
    }

    /** Called whenever the scale changes. */
    public void onScaleChanged(float scale, float previous) {
        detailLevelManager.setScale(scale);
        tileCanvasViewGroup.setScale(scale);
        markerLayout.setScale(scale);
        requestRender();
    }

    public void addDetailLevel(float detailScale, Object data) {
        addDetailLevel(detailScale, data, 256, 256);
    }

    public void addDetailLevel(float detailScale, Object data, int tileWidth, int tileHeight) {
        detailLevelManager.addDetailLevel(detailScale, data, tileWidth, tileHeight);
    }

    public DetailLevelManager getDetailLevelManager() { return detailLevelManager; }

    @Override
    public void onDetailLevelChanged(DetailLevel current, DetailLevel previous) {
        requestRender();
    }

    // ---- tiles

    public void setBitmapProvider(BitmapProvider provider) {
        tileCanvasViewGroup.setBitmapProvider(provider);
    }

    public TileCanvasViewGroup getTileCanvasViewGroup() { return tileCanvasViewGroup; }

    private boolean paused;

    /** Stops asking for tiles until resume. */
    public void pause() {
        paused = true;
    }

    /** Asks for tiles again, starting with those now visible. */
    public void resume() {
        paused = false;
        requestRender();
    }

    /** Asks for the tiles now visible. */
    public void requestRender() {
        if (paused) return;
        DetailLevel level = detailLevelManager.getCurrentDetailLevel();
        if (level == null || getWidth() == 0 || getHeight() == 0) return;
        detailLevelManager.updateViewport(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        level.computeVisibleTilesFromViewport();
        tileCanvasViewGroup.updateTileSet(level);
    }

    @Override public void onRenderStart() { }
    @Override public void onRenderCancelled() { }
    @Override public void onRenderComplete() { }

    public void destroy() {
        tileCanvasViewGroup.clear();
        markerLayout.removeAllViews();
    }

    // ---- positions and markers

    public void defineBounds(double left, double top, double right, double bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
        hasBounds = true;
    }

    /** A position in the bounds' coordinates to base pixels. */
    public int translateX(double x) {
        return hasBounds && boundsRight != boundsLeft ? (int) ((x - boundsLeft) / (boundsRight - boundsLeft) * baseWidth) : (int) x;
    }

    public int translateY(double y) {
        return hasBounds && boundsBottom != boundsTop ? (int) ((y - boundsTop) / (boundsBottom - boundsTop) * baseHeight) : (int) y;
    }

    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        return markerLayout.addMarker(view, translateX(x), translateY(y), anchorX, anchorY);
    }

    public void removeMarker(View view) { markerLayout.removeMarker(view); }

    public MarkerLayout getMarkerLayout() { return markerLayout; }

    /**
     * The animate argument is ignored in this stub, so the view always jumps at once to centre the
     * marker's scaled position, unlike TileView, which slides there when animate is true.
     */
    public void moveToMarker(View view, boolean animate) {
        if (!(view.getLayoutParams() instanceof MarkerLayout.LayoutParams)) return;
        MarkerLayout.LayoutParams p = (MarkerLayout.LayoutParams) view.getLayoutParams();
        scrollToAndCenter((int) (p.x * scale), (int) (p.y * scale));
    }

    // ---- scrolling

    public void scrollToAndCenter(int x, int y) {
        scrollTo(x - getWidth() / 2, y - getHeight() / 2);
    }

    private int maxScrollX() { return Math.max(0, getScaledWidth() - getWidth()); }
    private int maxScrollY() { return Math.max(0, getScaledHeight() - getHeight()); }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(maxScrollX(), x)), Math.max(0, Math.min(maxScrollY(), y)));
    }

    private void constrainScroll() { scrollTo(getScrollX(), getScrollY()); }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        requestRender();
    }

    protected void setFastScrollEnabled(boolean enabled) { fastScrollEnabled = enabled; }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (fastScrollEnabled) {
            setFastScrollEnabled(false);
        }
    }

    // ---- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getScaledWidth();
        int h = getScaledHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getScaledWidth();
        int h = getScaledHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.layout(0, 0, w, h);
        }
        onLayoutChanged(changed);
    }

    /** Called after each layout pass. */
    public void onLayoutChanged(boolean changed) {
        constrainScroll();
        requestRender();
    }

    // ---- gestures

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaled = scaleGestureDetector.onTouchEvent(event);
        boolean gestured = gestureDetector.onTouchEvent(event);
        return scaled || gestured || super.onTouchEvent(event);
    }

    @Override public boolean onDown(MotionEvent e) {
        if (!scroller.isFinished()) scroller.forceFinished(true);
        return true;
    }
    @Override public void onShowPress(MotionEvent e) { }
    @Override public boolean onSingleTapUp(MotionEvent e) { return false; }
    @Override public void onLongPress(MotionEvent e) { }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setFastScrollEnabled(true);
        scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, maxScrollX(), 0, maxScrollY());
        postInvalidateOnAnimation();
        return true;
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) { return false; }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float next = scale * 2 > maxScale ? minScale : scale * 2;
        setScaleFromPosition((int) e.getX(), (int) e.getY(), next);
        return true;
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) { return false; }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        setScaleFromPosition((int) detector.getFocusX(), (int) detector.getFocusY(), scale * detector.getScaleFactor());
        return true;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) { }
}
