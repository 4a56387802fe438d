/*
 * Keeps the drawables supplied by PdfDrawableProvider instances for one page and paints them onto
 * the page view. Each provider's list is stored in a map keyed by provider, and every access to
 * that map is on the main thread. setDrawableProviders replaces all providers, fetches each one's
 * drawables on an IO thread and registers this view as their observer, so later change notices
 * refetch that provider's list. updateView and the fetch paths push the current PDF-to-view matrix
 * into each drawable, and recycle unregisters everything.
 */
package com.pspdfkit.internal.views.page.subview;

import mainthread.SchedulerProvider;

import disposables.Disposable;

import background.IoScheduler;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.pspdfkit.internal.utilities.rx.SimpleSingleObserver;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.internal.utilities.threading.ThreadingHelpersKt;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.internal.views.page.PageView;
import com.pspdfkit.ui.drawable.PdfDrawable;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import io.reactivex.rxjava3.core.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DrawableSubview extends PageView.Subview implements PdfDrawableProvider.DrawableProviderObserver {
    private Disposable drawableProviderDisposable;
    /**
     * Drawables per provider, read and written only on the main thread, which each accessor
     * checks.
     */
    private final Map<PdfDrawableProvider, List<? extends PdfDrawable>> drawableProviders = new HashMap();
    private final Matrix pdfToViewTransformation = new Matrix();

    public DrawableSubview(PageView pageView) {
        super(pageView);
        // Seeds the matrix, so drawables fetched before the first updateView still get a
        // transformation.
        pageView.getPdfToPageViewTransformation(this.pdfToViewTransformation);
    }

    private void clearDrawableProviders() {
        ThreadingHelpersKt.ensureUiThread("Page drawables touched from non-main thread.");
        this.drawableProviderDisposable = RxJavaUtils.safelyDispose(this.drawableProviderDisposable);
        for (PdfDrawableProvider pdfDrawableProvider : this.drawableProviders.keySet()) {
            // Every provider is unregistered before the map is cleared, because this map is the
            // only record of which providers this view observes.
            pdfDrawableProvider.unregisterDrawableProviderObserver(this);
        }
        this.drawableProviders.clear();
        this.pageView.invalidate();
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public boolean draw(Canvas canvas) {
        ThreadingHelpersKt.ensureUiThread("Page drawables touched from non-main thread.");
        for (List<? extends PdfDrawable> list : this.drawableProviders.values()) {
            for (PdfDrawable pdfDrawable : list) {
                pdfDrawable.draw(canvas);
            }
        }
        return true;
    }

    public boolean managesDrawable(Drawable drawable) {
        ThreadingHelpersKt.ensureUiThread("Page drawables touched from non-main thread.");
        for (List<? extends PdfDrawable> list : this.drawableProviders.values()) {
            Iterator<? extends PdfDrawable> it = list.iterator();
            while (it.hasNext()) {
                // Compares by identity, so an equal but separate drawable does not count as
                // managed.
                if (it.next() == drawable) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.pspdfkit.ui.drawable.PdfDrawableProvider.DrawableProviderObserver
    public void onDrawablesChanged(final PdfDrawableProvider pdfDrawableProvider) {
        // Ignores change notices while unbound, since there is no page to fetch for.
        if (this.state == null) {
            return;
        }
        pdfDrawableProvider.getDrawablesForPageAsync(this.pageView.getContext(), this.state.getDocument(), this.state.getPageIndex()).r(pdfDrawable -> {
            pdfDrawable.setCallback(DrawableSubview.this.pageView);
            pdfDrawable.updatePdfToViewTransformation(DrawableSubview.this.pdfToViewTransformation);
        }).e0().E(SchedulerProvider.mainThread()).a(new SimpleSingleObserver<List<? extends PdfDrawable>>() {
            @Override
            public void onSuccess(List<? extends PdfDrawable> list) {
                // Replaces only this provider's entry, leaving other providers' drawables
                // untouched.
                DrawableSubview.this.drawableProviders.put(pdfDrawableProvider, list);
                DrawableSubview.this.pageView.invalidate();
            }
        });
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public void recycle() {
        super.recycle();
        clearDrawableProviders();
    }

    public void setDrawableProviders(List<PdfDrawableProvider> list) {
        final PageLayout.State state = this.state;
        if (state == null) {
            return;
        }
        ThreadingHelpersKt.ensureUiThread("Page drawables touched from non-main thread.");
        clearDrawableProviders();
        this.drawableProviderDisposable = RxJavaUtils.safelyDispose(this.drawableProviderDisposable);
        ArrayList arrayList = new ArrayList();
        for (final PdfDrawableProvider pdfDrawableProvider : list) {
            arrayList.add(q_2.H(() -> {
                pdfDrawableProvider.registerDrawableProviderObserver(DrawableSubview.this);
                List<? extends PdfDrawable> drawablesForPage = pdfDrawableProvider.getDrawablesForPage(DrawableSubview.this.pageView.getContext(), state.getDocument(), state.getPageIndex());
                // A null result from a provider is stored as an empty list, so later loops never
                // meet a null.
                return drawablesForPage == null ? Collections.emptyList() : drawablesForPage;
            }).N(list2 -> new Pair<>(pdfDrawableProvider, list2)));
        }
        // Results are merged onto the main thread, so each provider's drawables are set up and
        // stored there as they arrive. The page is invalidated after each result, so they appear
        // at once.
        this.drawableProviderDisposable = q_2.e(arrayList).Z(IoScheduler.get()).O(SchedulerProvider.mainThread()).V(result -> {
            Pair<PdfDrawableProvider, List<? extends PdfDrawable>> pair = (Pair<PdfDrawableProvider, List<? extends PdfDrawable>>) result;
            Iterator<? extends PdfDrawable> it = pair.second.iterator();
            while (it.hasNext()) {
                PdfDrawable next = it.next();
                next.updatePdfToViewTransformation(DrawableSubview.this.pdfToViewTransformation);
                next.setCallback(DrawableSubview.this.pageView);
            }
            DrawableSubview.this.drawableProviders.put(pair.first, pair.second);
            DrawableSubview.this.pageView.invalidate();
        });
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public void updateView() {
        ThreadingHelpersKt.ensureUiThread("Page drawables touched from non-main thread.");
        this.pageView.getPdfToPageViewTransformation(this.pdfToViewTransformation);
        for (List<? extends PdfDrawable> list : this.drawableProviders.values()) {
            for (PdfDrawable pdfDrawable : list) {
                pdfDrawable.updatePdfToViewTransformation(this.pdfToViewTransformation);
            }
        }
    }

    @Override // com.pspdfkit.ui.drawable.PdfDrawableProvider.DrawableProviderObserver
    public void onDrawablesChanged(PdfDrawableProvider pdfDrawableProvider, int i) {
        PageLayout.State state = this.state;
        if (state != null && i != state.getPageIndex()) {
            return;
        }
        onDrawablesChanged(pdfDrawableProvider);
    }
}
