/*
 * Loads a page's text rectangles off the calling thread and draws each one as a stroked outline
 * over the page view. loadTextBlocks needs a bound state. It empties the current list and drops
 * any earlier subscription. On success it stores one TextBlock per rectangle, maps them to view
 * coordinates through updateView, and passes the page view to l0_2.i0. updateView refreshes the
 * shared pageToViewMatrix that every TextBlock reads when it converts its rectangle, and draw only
 * paints the rectangles already converted. recycle disposes the pending load and empties the list.
 */
package com.pspdfkit.internal.views.page.subview;

import schedulers.SchedulerProvider;

import disposables.Disposable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.view.l0_2;

import com.pspdfkit.internal.model.InternalPdfDocument;
import com.pspdfkit.internal.utilities.TransformationUtils;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.internal.views.page.PageView;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.q_2;

import java.util.ArrayList;
import java.util.List;

public final class TextBlocksSubview extends PageView.Subview {
    private static final String LOG_TAG = "PSPDF.TextBlocksSubview";
    private static final Paint debugPaint;
    /**
     * Read by every TextBlock through the outer instance, so it must be replaced before the blocks
     * are updated.
     */
    private Matrix pageToViewMatrix = new Matrix();
    /**
     * Emptied when a load starts, on load errors and on recycle, and replaced as a whole on
     * success; while it is empty, draw and updateView do nothing.
     */
    private List<TextBlock> pageTextBlocks = new ArrayList();
    private Disposable textBlocksDisposable;

    private class TextBlock {
        private final RectF pageTextBlock;
        /**
         * Stays an all-zero rectangle until updateView fills it in view coordinates.
         */
        private final RectF pageTextBlockDrawRect;

        public TextBlock(RectF pageBlock) {
            this.pageTextBlock = pageBlock;
            this.pageTextBlockDrawRect = new RectF();
        }

        private void draw(Canvas canvas) {
            canvas.drawRect(this.pageTextBlockDrawRect, TextBlocksSubview.debugPaint);
        }

        private void updateView() {
            TransformationUtils.convertPdfRectToViewRect(this.pageTextBlock, this.pageTextBlockDrawRect, TextBlocksSubview.this.pageToViewMatrix);
        }
    }

    public TextBlocksSubview(PageView pageView) {
        super(pageView);
    }

    private static q_2<RectF> getPageTextBlocks(final InternalPdfDocument document, final int pageIndex) {
        return q_2.k(() -> q_2.I(document.getPageTextRects(pageIndex)));
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Returns false so the caller knows that nothing was painted.
        if (this.pageTextBlocks.isEmpty()) {
            return false;
        }
        for (TextBlock block : this.pageTextBlocks) {
            block.draw(canvas);
        }
        return true;
    }

    public void loadTextBlocks() {
        // State is null before the view is bound to a page and after it has been recycled.
        if (this.state == null) {
            throw new IllegalStateException("Trying to load text blocks in TextBlocksSubview while the State is not initialized, meaning that the view was never bound to the page, or already recycled.");
        }
        this.pageTextBlocks.clear();
        // Dropping the previous subscription keeps an older, slower load from replacing this
        // page's blocks.
        RxJavaUtils.safelyDispose(this.textBlocksDisposable);
        this.textBlocksDisposable = getPageTextBlocks(this.state.getDocument(), this.state.getPageIndex()).e0().C(rects -> {
            // Wraps each emitted rectangle in a TextBlock, keeping the order in which they arrive.
            List<TextBlock> blocks = new ArrayList<>();
            for (RectF rect : rects) {
                blocks.add(new TextBlock(rect));
            }
            return blocks;
        }).M(this.state.getDocument().getMetadataScheduler(3)).E(SchedulerProvider.e()).K(textBlocks -> {
            this.pageTextBlocks = textBlocks;
            // The draw rectangles are computed before l0_2.i0 runs, so the next draw uses view
            // coordinates and not empty rectangles.
            updateView();
            l0_2.i0(this.pageView);
        }, throwable -> {
            PdfLog.e(LOG_TAG, throwable, "Could not load text information of a page.");
            // After a failure the list is left empty, so nothing is outlined.
            this.pageTextBlocks.clear();
        });
    }

    @Override
    public void recycle() {
        super.recycle();
        this.textBlocksDisposable = RxJavaUtils.safelyDispose(this.textBlocksDisposable);
        this.pageTextBlocks.clear();
    }

    @Override
    public void updateView() {
        if (this.pageTextBlocks.isEmpty()) {
            return;
        }
        // The matrix is fetched once before the loop because each block reads the field rather
        // than taking it as an argument.
        this.pageToViewMatrix = this.pageView.getPdfToPageViewTransformation();
        for (TextBlock block : this.pageTextBlocks) {
            block.updateView();
        }
    }

    static {
        // Stroke style draws only the outline of each block, so the page content underneath stays
        // visible.
        Paint paint = new Paint();
        debugPaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-65536);
    }
}
