/*
 * Shows a small, dimmed thumbnail of a page with a clear, outlined rectangle marking the part of
 * the page currently on screen. setPage loads the thumbnail asynchronously, rotates and shrinks
 * it, and sizes both the view and an offscreen overlay bitmap to match. setViewport stores the
 * viewport geometry, makes the view visible and restarts a 200 ms hide timer. onDraw paints the
 * thumbnail, then rebuilds the overlay and draws it on top. When the timer fires while not paused,
 * the view slides out and becomes GONE; pause holds it on screen by re-arming the timer.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;

import app.document.model2.PageModel;
import app.listeners.DocumentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.ApiLogger;

public class DocumentPreviewView extends View {
    /**
     * Read once at class load from the application context, so that context must already exist
     * when this class is first used; it bounds both sides of the shrunk thumbnail.
     */
    private static final int maxThumbSize = SolreFenApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.preview_view_max_thumb_size);
    protected String tag = "DocumentPreviewView";
    private Paint imagePaint;
    private Paint overlayPaint;
    private Paint borderPaint;
    private Bitmap thumbnail;
    private float pageScale;
    private PageModel page;
    private float viewScale;
    private float viewLeft;
    private float viewTop;
    private int viewWidth;
    private int viewHeight;
    private Paint clearPaint;
    private Canvas targetCanvas;
    private Bitmap targetBitmap;
    private int scaledWidth;
    private int scaledHeight;
    private boolean paused = false;
    /**
     * Message 0 drives auto-hide: showAnimated posts it 200 ms ahead, and while paused the handler
     * re-posts it every 200 ms instead of hiding. The preview therefore fades only after resume,
     * 200 ms after the last setViewport call.
     */
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!paused) {
                fadeOut();
            } else {
                hideHandler.removeMessages(0);
                hideHandler.sendEmptyMessageDelayed(0, 200);
            }
            return false;
        }

        private void fadeOut() {
            Animation animation = AnimationUtils.loadAnimation(SolreFenApplication.getAppContext(), R.anim.slide_out_left);
            animation.setDuration(800);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Set to GONE only once the 800 ms slide has finished, so the animation stays
                    // visible; showAnimated later clears the animation and sets VISIBLE again.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(animation);
        }

    });

    public DocumentPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);

        // Initialize Paint objects
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        imagePaint.setDither(true);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(SolreFenApplication.getInstance().getResources().getColor(R.color.colorAccent));

        clearPaint = new Paint();
        // CLEAR mode makes covered pixels fully transparent; it wipes the overlay bitmap and cuts
        // the viewport hole through the dim layer.
        clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));

        // Hidden until a viewport is set
        setVisibility(GONE);
    }

    public String getLogTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the reference makes onDraw draw nothing until setPage loads a new thumbnail.
        thumbnail = null;
        super.onDetachedFromWindow();
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If there's no thumbnail, we shouldn't draw anything
        if (thumbnail == null) {
            return;
        }

        // Draw the scaled thumbnail
        drawThumbnail(canvas);

        drawPreview(canvas);
    }

    public void pause() {
        paused = true;
    }
    public void resume() {
        paused = false;
    }

    /**
     * These values feed computeHighlightRect on the next draw, and each call restarts the hide
     * timer, so frequent updates keep the preview on screen.
     */
    public void setViewport(int viewWidth, int viewHeight, float pageScale, float viewScale, float viewLeft, float viewTop) {
        showAnimated();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.pageScale = pageScale;
        this.viewScale = viewScale;
        this.viewLeft = viewLeft;
        this.viewTop = viewTop;

        invalidate();
    }
    public void setPage(PageModel page, String url) {
        this.page = page;
        loadThumbnail(page, url);
    }

    private void showAnimated() {
        // Clearing a running slide-out cancels a fade in progress, so the view reappears at once.
        setAnimation(null);
        setVisibility(VISIBLE);
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void loadThumbnail(PageModel page, String url) {
        // Cleared at once so the previous page's thumbnail is not drawn while the new one loads.
        this.thumbnail = null;
        DocumentManager.getInstance().loadSmallThumbnail(page.id, page.format,
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> continuation) {
                        ApiLogger.debug(getLogTag(), "loadDocumentSmallThumbIntoTarget onLoadingComplete");
                        Bitmap bitmap = loadedImage;

                        // Apply the page rotation to the bitmap
                        bitmap = BitmapUtils.rotateBitmap(bitmap, page.rotation);

                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();

                        // Calculate scaling while preserving aspect ratio
                        if (bitmapWidth > maxThumbSize || bitmapHeight > maxThumbSize) {
                            float scale = Math.min((float) maxThumbSize / bitmapWidth, (float) maxThumbSize / bitmapHeight);
                            scaledWidth = (int) (bitmapWidth * scale);
                            scaledHeight = (int) (bitmapHeight * scale);
                        } else {
                            scaledWidth = bitmapWidth;
                            scaledHeight = bitmapHeight;
                        }
                        // The view, the thumbnail and the overlay bitmap all take the same scaled
                        // size, so they share one coordinate space starting at 0,0.
                        getLayoutParams().width = scaledWidth;
                        getLayoutParams().height = scaledHeight;
                        targetBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

                        // Update thumbnail
                        thumbnail = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
                        targetCanvas = new Canvas(targetBitmap);
                    }
                }, url);
    }

    private void drawPreview(Canvas canvas) {
        // Calculate and draw the region highlight
        Rect imageSize = new Rect(0, 0, getWidth(), getHeight());
        targetCanvas.drawRect(imageSize, clearPaint);
        drawDimOverlay(imageSize);
        Rect viewRect = computeHighlightRect();
        drawBorders(imageSize, viewRect);
        canvas.drawBitmap(targetBitmap, 0, 0, imagePaint);
    }

    /**
     * Draws the scaled thumbnail on the canvas.
     *
     * @param canvas The canvas on which to draw.
     */
    private void drawThumbnail(Canvas canvas) {
        if (thumbnail != null && !thumbnail.isRecycled()) {
            canvas.drawBitmap(thumbnail, 0, 0, imagePaint);
        }
    }

    /**
     * Computes the rectangle representing the current viewport on the scaled thumbnail.
     *
     * @return A Rect object defining the highlight area.
     */
    private Rect computeHighlightRect() {
        // viewScale cancels out, leaving scaledWidth * viewWidth / (page.width() * pageScale).
        // Example: scaledWidth 100, viewWidth 500, page width 1000 and pageScale 1 give a 50 px
        // wide highlight; the height uses the vertical values the same way.
        int highlightWidth = (int) (scaledWidth *
                (viewScale / pageScale) * (float)((float) viewWidth / (page.width() * viewScale)));

        int highlightHeight = (int) (scaledHeight * (viewScale / pageScale) *
                (float)((float) viewHeight / (page.height() * viewScale)));

        // Both offsets are scaled by the thumbnail's horizontal ratio
        float offsetScale = scaledWidth / (page.width() * pageScale);
        // Example with the values above: viewLeft 200 maps to x = 200 * 100 / 1000 = 20.
        int highlightX = (int) (viewLeft * offsetScale);
        int highlightY = (int) (viewTop * offsetScale);

        Rect highlightRect = new Rect(
                highlightX,
                highlightY,
                highlightX + highlightWidth,
                highlightY + highlightHeight
        );

        // This cuts the hole into the overlay as a side effect, after drawDimOverlay and before
        // drawBorders, so callers must keep that order.
        targetCanvas.drawRect(highlightRect, clearPaint);
        return highlightRect;
    }

    /**
     * Draws borders around the thumbnail and the highlight rectangle.
     *
     * @param thumbnailRect The Rect of the thumbnail.
     * @param highlightRect The Rect of the highlight.
     */
    private void drawBorders(Rect thumbnailRect, Rect highlightRect) {
        // Draw thumbnail border
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.preview_view_tile_view_line) * 3);
        targetCanvas.drawRect(thumbnailRect, borderPaint);

        // Draw highlight border
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.preview_view_tile_view_line));
        targetCanvas.drawRect(highlightRect, borderPaint);
    }

    /**
     * Applies a dark overlay over the given area.
     *
     * @param rect The area to dim.
     */
    private void drawDimOverlay(Rect rect) {
        // Set overlay color with alpha for transparency
        overlayPaint.setColor(Color.BLACK);
        // An alpha of 60 out of 255 gives a light black tint over the thumbnail outside the
        // viewport.
        overlayPaint.setAlpha(60);

        targetCanvas.drawRect(rect, overlayPaint);
    }
}
