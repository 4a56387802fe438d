/*
 * Draws page annotations and turns taps and long presses on them into listener calls. Binding or
 * an update to an annotation on the bound page starts an asynchronous load that stores the page's
 * full annotation list and builds drawables for the rendered links. Those drawables are swapped in
 * on the main thread and reused by draw, updateView and the gesture receiver. Every access to the
 * drawable list is synchronized on that list. The gesture receiver remembers the drawable hit on
 * touch-down until the touch ends, so a long press is only offered when touch-down hit a drawable.
 */
package com.pspdfkit.internal.views.page.subview;

import mainthread.SchedulerProvider;

import disposables.Disposable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.annotations.AnnotationDrawable;
import com.pspdfkit.internal.annotations.drawing.LinkAnnotationDrawable;
import com.pspdfkit.internal.utilities.PresentationUtils;
import com.pspdfkit.internal.utilities.TransformationUtils;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.internal.views.page.PageView;
import com.pspdfkit.internal.views.page.helpers.AnnotationHitDetector;
import com.pspdfkit.internal.views.utils.gestures.GestureReceiver;
import com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnnotationsSubview extends PageView.Subview implements AnnotationProvider.OnAnnotationUpdatedListener {
    private static final String LOG_TAG = "PSPDF.AnnotSubview";
    /**
     * Full annotation list of the bound page, or null while a load is pending. Hit detection is
     * skipped while it is null.
     */
    private List<Annotation> annotations;
    /**
     * Drawables for the rendered link annotations. Every read and write is synchronized on this
     * list, because the list is replaced when a load completes.
     */
    final List<AnnotationDrawable> annotationDrawables = new ArrayList();
    private final ActionResolver actionResolver;
    private final AnnotationHitDetector annotationHitDetector;
    private Disposable annotationsDisposable;
    private final ArrayList<AnnotationType> excludedAnnotationTypes;
    private final GestureReceiver gestureReceiver;
    private final boolean isVideoPlaybackEnabled;
    private final OnAnnotationClickListener onAnnotationClickListener;
    private final OnAnnotationLongPressListener onAnnotationLongPressListener;
    /**
     * Scratch matrix that is refilled from the page view before each use, so no caller relies on a
     * value left from an earlier call.
     */
    private final Matrix pageToViewMatrix;

    public interface OnAnnotationClickListener {
        boolean onAnnotationClicked(AnnotationsSubview annotationsSubview, Annotation annotation, MotionEvent motionEvent, PointF pointF, PointF pointF2);
    }

    public interface OnAnnotationLongPressListener {
        boolean onAnnotationLongPress(AnnotationsSubview annotationsSubview, Annotation annotation, MotionEvent motionEvent, PointF pointF, PointF pointF2);
    }

    public AnnotationsSubview(PageView pageView, ActionResolver actionResolver, OnAnnotationClickListener onAnnotationClickListener, OnAnnotationLongPressListener onAnnotationLongPressListener, PdfConfiguration pdfConfiguration, AnnotationHitDetector annotationHitDetector) {
        super(pageView);
        this.gestureReceiver = new AnnotationSubviewGestureReceiver();
        this.pageToViewMatrix = new Matrix();
        this.actionResolver = actionResolver;
        this.onAnnotationClickListener = onAnnotationClickListener;
        this.onAnnotationLongPressListener = onAnnotationLongPressListener;
        this.isVideoPlaybackEnabled = pdfConfiguration.isVideoPlaybackEnabled();
        this.excludedAnnotationTypes = new ArrayList<>(pdfConfiguration.getExcludedAnnotationTypes());
        this.annotationHitDetector = annotationHitDetector;
    }

    /**
     * An annotation counts as rendered only when its type is not excluded in the configuration and
     * PresentationUtils also reports it as rendered. Both listeners are only told about
     * annotations that pass this check.
     */
    private boolean isRendered(Annotation annotation) {
        return !this.excludedAnnotationTypes.contains(annotation.getType()) && PresentationUtils.isAnnotationRendered(annotation);
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public void bind(PageLayout.State state) {
        // The state must be set by super.bind first, because loadAnnotations throws when it is
        // null.
        super.bind(state);
        loadAnnotations();
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public boolean draw(Canvas canvas) {
        synchronized (this.annotationDrawables) {
            // Returns false when there is nothing to draw, for example while the first load is
            // still running.
            if (this.annotationDrawables.isEmpty()) {
                return false;
            }
            for (AnnotationDrawable annotationDrawable : this.annotationDrawables) {
                annotationDrawable.draw(this.pageView.getContext(), canvas);
            }
            return true;
        }
    }

    public GestureReceiver getGestureReceiver() {
        return this.gestureReceiver;
    }

    @Override // com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
    public void onAnnotationCreated(Annotation annotation) {
    }

    @Override // com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
    public void onAnnotationRemoved(Annotation annotation) {
    }

    /**
     * Only updates cause a reload. Created, removed and z-order events are ignored here.
     */
    @Override // com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
    public void onAnnotationUpdated(Annotation annotation) {
        PageLayout.State state = this.state;
        // Skips updates when this view is unbound or the annotation sits on another page. A reload
        // would throw without a state.
        if (state == null || state.getPageIndex() != annotation.getPageIndex()) {
            return;
        }
        loadAnnotations();
    }

    @Override // com.pspdfkit.annotations.AnnotationProvider.OnAnnotationUpdatedListener
    public void onAnnotationZOrderChanged(int i, List<Annotation> list, List<Annotation> list2) {
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public void recycle() {
        super.recycle();
        // Disposing first keeps a pending load from refilling the list after it has been cleared.
        this.annotationsDisposable = RxJavaUtils.safelyDispose(this.annotationsDisposable);
        synchronized (this.annotationDrawables) {
            this.annotationDrawables.clear();
        }
    }

    @Override // com.pspdfkit.internal.views.page.PageView.Subview
    public void updateView() {
        synchronized (this.annotationDrawables) {
            // Fetches the current PDF-to-view matrix once and applies it to every drawable, so
            // their screen rects follow zoom and scroll.
            this.pageView.getPdfToPageViewTransformation(this.pageToViewMatrix);
            for (AnnotationDrawable annotationDrawable : this.annotationDrawables) {
                annotationDrawable.updateDisplay(this.pageToViewMatrix);
            }
        }
    }

    private class AnnotationSubviewGestureReceiver extends SimpleGestureReceiver {
        private static final long LARGER_AREA_HIGHLIGHT_DELAY_MS = 100;
        private static final int SMALL_AREA_HEIGHT_DP = 64;
        private static final int SMALL_AREA_WIDTH_DP = 128;
        /**
         * Drawable hit on the last touch-down. It stays set until onUp or onCancel, and it decides
         * whether a long press is wanted.
         */
        private AnnotationDrawable touchedAnnotationDrawable;

        private Annotation getTouchedAnnotation(MotionEvent motionEvent) {
            // With no annotation list loaded yet, no annotation can be hit, so taps are not
            // claimed.
            if (AnnotationsSubview.this.annotations != null) {
                AnnotationsSubview.this.pageView.getPdfToPageViewTransformation(AnnotationsSubview.this.pageToViewMatrix);
                return AnnotationsSubview.this.annotationHitDetector.getTouchedAnnotation(motionEvent, AnnotationsSubview.this.pageToViewMatrix);
            }
            return null;
        }

        private AnnotationDrawable getTouchedAnnotationDrawable(MotionEvent motionEvent) {
            // Returns the first drawable in list order whose screen rect, enlarged to a touchable
            // size, contains the touch point. The point is truncated to whole pixels.
            synchronized (AnnotationsSubview.this.annotationDrawables) {
                Iterator it = AnnotationsSubview.this.annotationDrawables.iterator();
                while (it.hasNext()) {
                    AnnotationDrawable annotationDrawable = (AnnotationDrawable) it.next();
                    if (ViewUtils.ensureTouchableRect(AnnotationsSubview.this.pageView.getContext(), annotationDrawable.getPagePosition().getScreenRect()).contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        return annotationDrawable;
                    }
                }
                return null;
            }
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public boolean isInterestedInLongPress(MotionEvent motionEvent) {
            // Long presses are claimed only when onDown found a drawable, not when the hit
            // detector alone would find an annotation.
            return this.touchedAnnotationDrawable != null;
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public boolean isInterestedInTap(MotionEvent motionEvent) {
            // Taps are claimed when the hit detector finds any annotation, whether or not it has a
            // drawable.
            return getTouchedAnnotation(motionEvent) != null;
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public void onCancel(MotionEvent motionEvent) {
            AnnotationDrawable annotationDrawable = this.touchedAnnotationDrawable;
            if (annotationDrawable != null) {
                annotationDrawable.onTouchReset();
                this.touchedAnnotationDrawable = null;
                AnnotationsSubview.this.pageView.postInvalidate();
            }
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public void onDown(MotionEvent motionEvent) {
            AnnotationDrawable annotationDrawable = this.touchedAnnotationDrawable;
            // Resets a drawable left over from an earlier gesture before the new touch is tracked.
            if (annotationDrawable != null) {
                annotationDrawable.onTouchReset();
            }
            AnnotationDrawable touchedAnnotationDrawable = getTouchedAnnotationDrawable(motionEvent);
            this.touchedAnnotationDrawable = touchedAnnotationDrawable;
            if (touchedAnnotationDrawable != null) {
                touchedAnnotationDrawable.onTouchDown();
                // The page rect is refreshed with the current matrix, so the size check below uses
                // on-screen dimensions.
                AnnotationsSubview.this.pageView.getPdfToPageViewTransformation(AnnotationsSubview.this.pageToViewMatrix);
                this.touchedAnnotationDrawable.getPagePosition().updatePageRect(AnnotationsSubview.this.pageToViewMatrix);
                boolean z = true;
                // Redraw is delayed 100 ms only when the drawable is taller than 64 dp and wider
                // than 128 dp. For example, a 300x100 dp link waits 100 ms, while a 300x40 dp link
                // is redrawn at once because its height is not above 64 dp.
                if (this.touchedAnnotationDrawable.getPagePosition().getScreenRect().height() <= ViewUtils.dpToPx(AnnotationsSubview.this.pageView.getContext(), 64) || this.touchedAnnotationDrawable.getPagePosition().getScreenRect().width() <= ViewUtils.dpToPx(AnnotationsSubview.this.pageView.getContext(), 128)) {
                    z = false;
                }
                AnnotationsSubview.this.pageView.postInvalidateDelayed(z ? 100L : 0L);
            }
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public boolean onLongPress(MotionEvent motionEvent) {
            Annotation touchedAnnotation;
            // The drawable under the finger wins. The hit detector is only a fallback for
            // annotations that have no drawable.
            AnnotationDrawable touchedAnnotationDrawable = getTouchedAnnotationDrawable(motionEvent);
            if (touchedAnnotationDrawable != null) {
                touchedAnnotation = touchedAnnotationDrawable.getAnnotation();
            } else {
                touchedAnnotation = getTouchedAnnotation(motionEvent);
            }
            if (touchedAnnotation != null) {
                // The view point is kept, and a copy is converted to PDF coordinates. The listener
                // receives the PDF point first and then the view point.
                PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                PointF pointF2 = new PointF(pointF.x, pointF.y);
                AnnotationsSubview.this.pageView.getPdfToPageViewTransformation(AnnotationsSubview.this.pageToViewMatrix);
                TransformationUtils.convertViewPointToPdfPoint(pointF2, AnnotationsSubview.this.pageToViewMatrix);
                if (AnnotationsSubview.this.isRendered(touchedAnnotation)) {
                    return AnnotationsSubview.this.onAnnotationLongPressListener.onAnnotationLongPress(AnnotationsSubview.this, touchedAnnotation, motionEvent, pointF2, pointF);
                }
                return false;
            }
            return false;
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public boolean onTap(MotionEvent motionEvent) {
            Annotation annotation;
            Annotation touchedAnnotation = getTouchedAnnotation(motionEvent);
            AnnotationDrawable touchedAnnotationDrawable = getTouchedAnnotationDrawable(motionEvent);
            if (touchedAnnotationDrawable != null) {
                annotation = touchedAnnotationDrawable.getAnnotation();
            } else {
                annotation = touchedAnnotation;
            }
            if (annotation != null) {
                PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
                PointF pointF2 = new PointF(pointF.x, pointF.y);
                AnnotationsSubview.this.pageView.getPdfToPageViewTransformation(AnnotationsSubview.this.pageToViewMatrix);
                TransformationUtils.convertViewPointToPdfPoint(pointF2, AnnotationsSubview.this.pageToViewMatrix);
                // When the hit detector finds an annotation of a different type from the
                // drawable's annotation, for example a note over a link, that rendered annotation
                // gets the click instead. The drawable's onTap is then skipped.
                if (touchedAnnotation != null && annotation.getType() != touchedAnnotation.getType() && AnnotationsSubview.this.isRendered(touchedAnnotation)) {
                    AnnotationsSubview.this.onAnnotationClickListener.onAnnotationClicked(AnnotationsSubview.this, touchedAnnotation, motionEvent, pointF2, pointF);
                    return false;
                }
                boolean z = true;
                if (AnnotationsSubview.this.isRendered(annotation)) {
                    // The drawable handles the tap itself when the listener does not consume it,
                    // or when its annotation is not rendered.
                    z = true ^ AnnotationsSubview.this.onAnnotationClickListener.onAnnotationClicked(AnnotationsSubview.this, annotation, motionEvent, pointF2, pointF);
                }
                if (z && touchedAnnotationDrawable != null) {
                    touchedAnnotationDrawable.onTap();
                }
                // False is returned in every case, so the tap is not reported as consumed by this
                // receiver.
                return false;
            }
            return false;
        }

        @Override // com.pspdfkit.internal.views.utils.gestures.SimpleGestureReceiver, com.pspdfkit.internal.views.utils.gestures.GestureReceiver
        public void onUp(MotionEvent motionEvent) {
            AnnotationDrawable annotationDrawable = this.touchedAnnotationDrawable;
            if (annotationDrawable != null) {
                // Clears the tracked drawable and posts a redraw, so the touch highlight is
                // removed.
                annotationDrawable.onTouchUp();
                this.touchedAnnotationDrawable = null;
                AnnotationsSubview.this.pageView.postInvalidate();
            }
        }
    }

    private void loadAnnotations() {
        if (this.state != null) {
            // Clearing the list means taps find nothing until the new list arrives.
            this.annotations = null;
            // Any earlier load is disposed before the new one starts, so only the latest load
            // delivers results.
            this.annotationsDisposable = RxJavaUtils.safelyDispose(this.annotationsDisposable);
            // The first lambda stores the whole list, including annotations that get no drawable.
            // Only the drawable list is built from the filtered annotations.
            this.annotationsDisposable = this.state.getDocument().getAnnotationProvider().getAnnotationsAsync(this.state.getPageIndex()).r(list -> this.annotations = list).y(q_2::I).v(annotation -> {
                // Only rendered link annotations get a drawable; with video playback disabled, links to videos are skipped.
                if (!isRendered(annotation)) {
                    return false;
                }
                if (annotation.getType() != AnnotationType.LINK) {
                    return false;
                }
                LinkAnnotation linkAnnotation = (LinkAnnotation) annotation;
                if (!this.isVideoPlaybackEnabled) {
                    Action action = linkAnnotation.getAction();
                    if (action instanceof UriAction) {
                        UriAction uriAction = (UriAction) action;
                        if (uriAction.getUri() != null) {
                            return !MediaUri.parse(uriAction.getUri()).isVideoUri();
                        }
                    }
                }
                return true;
            }).N(annotation -> {
                if (annotation.getType() == AnnotationType.LINK) {
                    return new LinkAnnotationDrawable((LinkAnnotation) annotation, this.actionResolver);
                }
                return new AnnotationDrawable(annotation);
            }).e0().E(SchedulerProvider.mainThread()).K(drawables -> {
                PdfLog.d(LOG_TAG, "Link annotations retrieved.", new Object[0]);
                synchronized (this.annotationDrawables) {
                    this.annotationDrawables.clear();
                    this.annotationDrawables.addAll(drawables);
                }
                updateView();
                this.pageView.invalidate();
            }, throwable -> PdfLog.e(LOG_TAG, throwable, "Exception while retrieving link annotations."));
            return;
        }
        throw new IllegalStateException("Trying to load the annotations in AnnotationsSubview while the State is not initialized, meaning that the view was never bound to the page, or already recycled.");
    }
}
