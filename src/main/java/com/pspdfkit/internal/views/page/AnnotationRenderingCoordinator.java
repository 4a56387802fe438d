/*
 * Decides, for the page that is currently bound, which annotations are drawn into the page render
 * and which are shown as live views in an AnnotationOverlayView, and keeps PageLayout.State's
 * per-type and per-annotation exclusions in step with that choice. onBindToPage must run before
 * any method that calls getState(); it attaches the overlay view and starts an asynchronous
 * annotation load whose consumer settles the overlaid set and asks for a page refresh. Annotation
 * updates, z-order changes, explicit enable/disable calls and overlay requests from users or
 * internal callers all end in refreshPageRendering, which waits for the overlay's child views
 * before touching the bitmap cache and re-rendering. Views pulled out for editing are tracked
 * separately until they are returned or recycled, and recycle resets the per-page state so the
 * coordinator can be bound again.
 */
package com.pspdfkit.internal.views.page;

import A9.c_2;

import B9.CompositeDisposable;
import B9.Disposable;

import E9.Consumer;

import X9.a_2;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.Modules;
import com.pspdfkit.internal.rendering.PageRenderer;
import com.pspdfkit.internal.utilities.ConfigurationUtils;
import com.pspdfkit.internal.utilities.PresentationUtils;
import com.pspdfkit.internal.utilities.recycler.Recyclable;
import com.pspdfkit.internal.utilities.threading.RxJavaUtils;
import com.pspdfkit.internal.views.annotations.AnnotationView;
import com.pspdfkit.internal.views.annotations.AnnotationViewsFactory;
import com.pspdfkit.internal.views.annotations.RenderedMarkupAnnotationView;
import com.pspdfkit.internal.views.page.helpers.OverlayModeUtils;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.q_2;
import io.reactivex.rxjava3.core.u_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnnotationRenderingCoordinator implements Recyclable {

    /**
     * Tag for the PdfLog warning written when a refresh reaches a rebound page and for errors
     * reported by refreshPageRendering.
     */
    @NonNull
    private final String LOG_TAG = "PSPDF.AnnotRenderCoord";

    /**
     * Delay used to batch page rendering refreshes while updating multiple annotations.
     */
    private static final int ANNOTATION_REFRESH_DELAY_MS = 100;

    /**
     * Host view: the overlay view is added to it on bind, its refreshRendering produces the page
     * bitmap, and its page editor supplies the selected annotations in onAnnotationUpdated.
     */
    @NonNull
    private final PageLayout pageLayout;

    /**
     * Null until onBindToPage runs, and getState() throws while it is null; recycle does not reset
     * it.
     */
    @Nullable
    private PageLayout.State state;

    /**
     * Fixed at construction from the configuration; these types stay off the page render whatever
     * the overlay settings say, and refreshPageRenderingStateForAnnotationTypes disables them by
     * type.
     */
    @NonNull
    private final EnumSet<AnnotationType> excludedAnnotationTypes;

    /**
     * Annotations hidden one by one through disableRenderingForAnnotation; the contains check
     * there keeps entries unique, and enableRenderingForAnnotation removes them again.
     */
    @NonNull
    private final List<Annotation> annotationsExcludedFromRendering = new ArrayList<>();

    /**
     * Tracks whether the rendering state of a non-overlaid annotation was changed since the last page refresh.
     */
    private boolean annotationsExcludedFromRenderingDirty;

    /**
     * Views handed out by extractAnnotationIntoView that are no longer held by the overlay;
     * findAnnotationView searches them after the overlay, and recycle returns them to the factory.
     */
    @NonNull
    private final List<AnnotationView> extractedAnnotationViews = new ArrayList<>();

    /**
     * Types whose annotations all go to the overlay; it starts with the defaults, is replaced by
     * setOverlaidAnnotationTypes after sanitizing, and is set back to the defaults in recycle.
     */
    @NonNull
    private final EnumSet<AnnotationType> overlayAnnotationTypes = EnumSet.noneOf(AnnotationType.class);

    /**
     * Keeps annotations overlaid through setOverlaidAnnotations (USER) apart from those added
     * through addAnnotationToOverlay (INTERNAL), so that replacing one set leaves the other
     * untouched.
     */
    private enum OverlayType {
        USER,
        INTERNAL;
    }

    /**
     * One list per OverlayType, created lazily by getOverlayAnnotations; membership in any of them
     * makes isAnnotationOverlayEnabled(Annotation) return true.
     */
    @NonNull
    private final Map<OverlayType, List<Annotation>> overlayAnnotationsRepository = new HashMap<>();

    /**
     * Annotations the factory could not build a view for; they override every other overlay rule.
     * Order matters: recycleAnnotationView scans from the front, and extractAnnotationIntoView
     * moves an entry to the front.
     */
    @NonNull
    private final List<Annotation> annotationsExcludedFromOverlay = new ArrayList<>();

    /**
     * Created once in the constructor and reused across bindings; onBindToPage re-adds it to
     * pageLayout and recycle removes it.
     */
    @NonNull
    final AnnotationOverlayView annotationOverlayView;

    @NonNull
    private final AnnotationViewsFactory annotationViewsFactory;

    /**
     * Each subscription started in this class is passed to this container.
     */
    @NonNull
    private final CompositeDisposable coordinatorDisposables = new CompositeDisposable();

    /**
     * Subscription of the most recent overlay reload. onAnnotationUpdated treats null or disposed
     * as no reload pending; otherwise it restarts the reload instead of refreshing a single
     * annotation.
     */
    @Nullable
    private Disposable refreshPageRenderingDisposable;

    /**
     * Set on bind and used only when refreshPageRendering is asked to invalidate the cache.
     */
    @Nullable
    private OnPageUpdatedDispatcher pageUpdatedDispatcher;

    /**
     * Pending delayed refresh of the dirty annotations.
     */
    @Nullable
    private Disposable dirtyAnnotationsRefreshDisposable;

    /**
     * Whether the page has been rendered since it was bound.
     */
    private boolean initialPageRendered;

    /**
     * Holds the list of dirty annotations.
     * We use this list to combine multiple consecutive updates into one refresh.
     */
    private final List<Annotation> dirtyAnnotationsToRefresh = new ArrayList<>();

    /**
     * Empty except while executeAndPreserveRenderingDisabledAnnotations runs its runnable;
     * enableRenderingForAnnotation ignores requests for annotations in this list.
     */
    @NonNull
    private List<? extends Annotation> annotationsToBeKeptExcludedFromPageRendering = Collections.emptyList();

    /**
     * Package-private; the overlay view is built last because it receives this coordinator, and
     * page state cannot be used here since no page is bound yet.
     */
    AnnotationRenderingCoordinator(@NonNull PageLayout pageLayout, @NonNull PdfConfiguration configuration,
                                   @NonNull AnnotationViewsFactory annotationViewsFactory) {
        this.pageLayout = pageLayout;
        this.excludedAnnotationTypes = ConfigurationUtils.getExcludedAnnotationTypes(configuration);
        this.annotationViewsFactory = annotationViewsFactory;
        // Starts with the default overlay types, the same set recycle restores.
        overlayAnnotationTypes.addAll(OverlayModeUtils.DEFAULT_OVERLAY_TYPES);
        annotationOverlayView = new AnnotationOverlayView(pageLayout, this);
    }

    /**
     * Gate for every call that touches page state; anything reached before onBindToPage fails here
     * with IllegalStateException.
     */
    @NonNull
    private PageLayout.State getState() {
        if (state == null) {
            throw new IllegalStateException("State can only be accessed after the page has been bound using bindPage().");
        }
        return state;
    }

    /**
     * Return true if annotations of the given type are rendered by {@link AnnotationOverlayView}.
     */
    boolean isAnnotationOverlayEnabled(@NonNull AnnotationType type) {
        // Checks only the type set, so per-annotation lists and exclusions play no part here.
        return overlayAnnotationTypes.contains(type);
    }

    /**
     * Return true if a given annotation is currently rendered by {@link AnnotationOverlayView}.
     */
    public boolean isAnnotationOverlayEnabled(@NonNull Annotation annotation) {
        // Early check for excluded annotations.
        if (annotationsExcludedFromOverlay.contains(annotation)) {
            // The checks run in a fixed order: exclusion, geometry and SHX text come before the
            // signature, type and list checks. An annotation excluded from the overlay therefore
            // stays on the page even if its type is overlaid, and a signature with a zero-width
            // box returns false.
            return false;
        }

        // Annotations with zero size are never rendered by the overlay.
        RectF boundingBox = annotation.getBoundingBox();
        if (boundingBox.width() == 0 || boundingBox.height() == 0) {
            return false;
        }

        // Text that PresentationUtils.isAutoCadShxText flags is left to the page render.
        if (PresentationUtils.isAutoCadShxText(annotation)) {
            return false;
        }

        // Signature should always be rendered over the page.
        if (annotation.isSignature()) {
            return true;
        }

        // Type-based overlay applies before the explicit USER and INTERNAL lists are consulted.
        if (isAnnotationOverlayEnabled(annotation.getType())) {
            return true;
        }

        // Finally, an annotation overlaid explicitly through either repository list counts as
        // overlaid even when its type is not.
        for (List<Annotation> list : overlayAnnotationsRepository.values()) {
            if (list != null && list.contains(annotation)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An annotation counts as rendered only if it is not excluded here and PresentationUtils also
     * reports it as rendered.
     */
    public boolean isRendered(@NonNull Annotation annotation) {
        if (isExcludedFromRendering(annotation)) {
            return false;
        }
        return PresentationUtils.isAnnotationRendered(annotation);
    }

    /**
     * Excluded either by configuration type or one at a time through
     * disableRenderingForAnnotation.
     */
    private boolean isExcludedFromRendering(@NonNull Annotation annotation) {
        return excludedAnnotationTypes.contains(annotation.getType()) ||
                annotationsExcludedFromRendering.contains(annotation);
    }

    AnnotationOverlayView getAnnotationOverlayView() {
        return annotationOverlayView;
    }

    /**
     * Resets per-binding flags and lists so the same instance can be bound to another page; state
     * and pageUpdatedDispatcher keep their old values until the next onBindToPage.
     */
    @Override
    public void recycle() {
        initialPageRendered = false;
        coordinatorDisposables.d();
        dirtyAnnotationsToRefresh.clear();

        annotationsExcludedFromRendering.clear();
        annotationsExcludedFromRenderingDirty = false;
        annotationsExcludedFromOverlay.clear();

        // The overlay types go back to the defaults, not to an empty set, which matches the
        // constructor.
        overlayAnnotationTypes.clear();
        overlayAnnotationTypes.addAll(OverlayModeUtils.DEFAULT_OVERLAY_TYPES);

        overlayAnnotationsRepository.clear();

        // The overlay view is recycled and detached here; onBindToPage adds it back.
        annotationOverlayView.recycle();
        pageLayout.removeView(annotationOverlayView);

        // Extracted views go back to the factory directly, without the overlay re-enable pass that
        // recycleAnnotationView performs.
        for (AnnotationView annotationView : extractedAnnotationViews) {
            annotationViewsFactory.recycleAnnotationView(annotationView);
        }
        extractedAnnotationViews.clear();
    }

    /**
     * State must be assigned before refreshAnnotationOverlay, because that method and its
     * asynchronous consumer read getState().
     */
    void onBindToPage(@NonNull PageLayout.State state, @NonNull OnPageUpdatedDispatcher pageUpdatedDispatcher) {
        this.pageUpdatedDispatcher = pageUpdatedDispatcher;
        this.state = state;
        // Stays invisible until onPageLayoutRendered, so overlay views do not show on top of a
        // page that has not been drawn yet.
        annotationOverlayView.setVisibility(View.INVISIBLE);

        // Android throws if a view that already has a parent is added, so the view is detached
        // from any earlier parent first.
        final ViewParent par = annotationOverlayView.getParent();
        if (par instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) par;
            parent.removeView(annotationOverlayView);
        }

        pageLayout.addView(annotationOverlayView);
        // Starts the asynchronous reload that decides which annotations the overlay shows for this
        // page.
        refreshAnnotationOverlay();
    }

    /**
     * Once this runs, later overlay changes force a real page re-render (refreshPageRendering
     * receives true) and overlay additions are no longer animated.
     */
    void onPageLayoutRendered() {
        initialPageRendered = true;
        annotationOverlayView.setVisibility(View.VISIBLE);
        annotationOverlayView.requestLayout();
    }

    /**
     * Three routes: selected, extractable annotations refresh through the page editor; overlaid
     * annotations refresh in the overlay with a batched page refresh; every other annotation
     * triggers a full page refresh.
     */
    void onAnnotationUpdated(@NonNull Annotation annotation) {
        // Updates for annotations on other pages are ignored; this throws if no page is bound.
        if (annotation.getPageIndex() != getState().getPageIndex()) {
            return;
        }

        if (pageLayout.getPageEditor().getSelectedAnnotations().contains(annotation) && PageEditor.isAnnotationExtractableToSelectionLayout(annotation)) {
            pageLayout.getPageEditor().refreshSelectedAnnotationView(annotation);
        } else if (isAnnotationOverlayEnabled(annotation)) {
            // A null or disposed reload subscription means no reload is pending, so the single
            // annotation can be refreshed in place.
            if (refreshPageRenderingDisposable == null || refreshPageRenderingDisposable.isDisposed()) {
                // Keep the page rendering from drawing the annotation while the overlay shows it.
                if (!getState().isAnnotationExcludedFromRendering(annotation)) {
                    getState().disableRenderingForAnnotation(annotation);
                }

                // Only when the overlay reports a change is the annotation queued. The previous
                // pending refresh is disposed before a new one with ANNOTATION_REFRESH_DELAY_MS is
                // started, so a burst of updates ends in one refresh over the shared
                // dirtyAnnotationsToRefresh list, which is cleared by the rendered callback.
                if (annotationOverlayView.refreshAnnotation(annotation, false)) {
                    dirtyAnnotationsToRefresh.add(annotation);
                    dirtyAnnotationsRefreshDisposable = RxJavaUtils.safelyDispose(dirtyAnnotationsRefreshDisposable);
                    dirtyAnnotationsRefreshDisposable = Completable
                            .H(ANNOTATION_REFRESH_DELAY_MS, TimeUnit.MILLISECONDS)
                            .F(a_2.a())
                            .y(c_2.e())
                            .C(() -> refreshPageLayoutRenderingForAnnotations(dirtyAnnotationsToRefresh, dirtyAnnotationsToRefresh::clear));
                    coordinatorDisposables.c(dirtyAnnotationsRefreshDisposable);
                }
            } else {
                // A reload is still running, so it is restarted rather than refreshing one
                // annotation against an overlay that may be replaced.
                refreshAnnotationOverlay();
            }
        } else {
            // Not overlaid, so only the page render can show the change.
            pageLayout.refreshRendering(null);
        }
    }

    /**
     * First reorders the overlay views for the new order, then forces a page refresh that also
     * invalidates the cache and runs even when the page is hidden.
     */
    public void onAnnotationZOrderChanged(@NonNull List<Annotation> oldOrder, @NonNull List<Annotation> newOrder) {
        coordinatorDisposables.c(u_2.B(newOrder).r(refreshAnnotationOrder()).H());
        refreshRenderingForAnnotations(newOrder, false, true, true, null);
    }

    @NonNull
    private Consumer<? super List<Annotation>> refreshAnnotationOrder() {
        return annotationList -> {
            for (Annotation annotation : annotationList) {
                if (!isAnnotationOverlayEnabled(annotation)) {
                    continue;
                }
                AnnotationView annotationView = annotationOverlayView.findAnnotationView(annotation);
                // Ignore missing views and rendered markup annotation views.
                if (annotationView == null || annotationView instanceof RenderedMarkupAnnotationView) {
                    continue;
                }
                annotationView.asView().bringToFront();
            }
        };
    }

    /**
     * @param annotation The annotation to disable rendering for.
     */
    public void disableRenderingForAnnotation(@NonNull Annotation annotation) {
        // Disabling twice is a no-op, so the dirty flag below is not set again for an annotation
        // that is already hidden.
        if (annotationsExcludedFromRendering.contains(annotation)) {
            return;
        }

        annotationsExcludedFromRendering.add(annotation);
        // Overlaid annotations are hidden in the overlay view; all others are excluded from the
        // page state, and the dirty flag forces the next refreshRenderingForAnnotations to
        // re-render even when the annotation is no longer rendered.
        if (isAnnotationOverlayEnabled(annotation)) {
            annotationOverlayView.disableRenderingForAnnotation(annotation);
        } else {
            // Mark rendering of this annotation dirty so we don't miss render update flags on annotation updates.
            getState().disableRenderingForAnnotation(annotation);
            // Reset to false by refreshPageRendering after a forced refresh completes.
            annotationsExcludedFromRenderingDirty = true;
        }
    }

    /**
     * Updates every annotation first, then runs one refresh for the batch instead of one per
     * annotation.
     */
    public void disableRenderingForAnnotations(@NonNull final List<? extends Annotation> annotations, @Nullable OnPageRenderedListener renderedListener) {
        for (Annotation annotation : annotations) {
            disableRenderingForAnnotation(annotation);
        }
        refreshPageLayoutRenderingForAnnotations(annotations, renderedListener);
    }

    /**
     * @param annotation The annotation to enable rendering for.
     */
    public void enableRenderingForAnnotation(@NonNull Annotation annotation) {
        // Annotations pinned by executeAndPreserveRenderingDisabledAnnotations stay hidden even
        // when asked explicitly.
        if (annotationsToBeKeptExcludedFromPageRendering.contains(annotation)) {
            return;
        }

        // Only annotations previously disabled through this class can be enabled; all others
        // return here.
        if (!annotationsExcludedFromRendering.contains(annotation)) {
            return;
        }

        annotationsExcludedFromRendering.remove(annotation);
        if (isAnnotationOverlayEnabled(annotation)) {
            annotationOverlayView.enableRenderingForAnnotation(annotation);
        } else {
            // Mark rendering of this annotation dirty so we don't miss render update flags on annotation updates.
            getState().enableRenderingForAnnotation(annotation);
            annotationsExcludedFromRenderingDirty = true;
        }
    }

    /**
     * Same batching as disableRenderingForAnnotations: one refresh after all the state changes.
     */
    public void enableRenderingForAnnotations(@NonNull final List<? extends Annotation> annotations, @Nullable OnPageRenderedListener renderedListener) {
        for (Annotation annotation : annotations) {
            enableRenderingForAnnotation(annotation);
        }
        refreshPageLayoutRenderingForAnnotations(annotations, renderedListener);
    }

    /**
     * Runs the given runnable while keeping the given annotations excluded from the page rendering.
     */
    public void executeAndPreserveRenderingDisabledAnnotations(@NonNull List<? extends Annotation> annotationsToBeKeptExcludedFromPageRendering,
                                                              @NonNull Runnable runnable) {
        // The pinned list is visible to enableRenderingForAnnotation only while the runnable runs,
        // and the empty list is put back afterwards.
        this.annotationsToBeKeptExcludedFromPageRendering = annotationsToBeKeptExcludedFromPageRendering;
        runnable.run();
        this.annotationsToBeKeptExcludedFromPageRendering = Collections.emptyList();
    }

    void updateView() {
        annotationOverlayView.updateView();
    }

    @Nullable
    public AnnotationView findAnnotationView(Annotation annotation) {
        // The overlay is searched first; extracted views are matched by identity, not equality.
        AnnotationView annotationView = annotationOverlayView.findAnnotationView(annotation);
        if (annotationView != null) {
            return annotationView;
        }

        for (AnnotationView extractedAnnotationView : extractedAnnotationViews) {
            if (annotation == extractedAnnotationView.getAnnotation()) {
                return extractedAnnotationView;
            }
        }

        return null;
    }

    @Nullable
    AnnotationView createAnnotationView(@NonNull Annotation annotation) {
        // If no view can be made, the annotation is moved out of the overlay and back into the
        // page render, and callers receive null.
        if (annotationViewsFactory.canCreateViewForAnnotation(annotation)) {
            return annotationViewsFactory.createAnnotationView(annotation);
        } else {
            // We have no handler that can bind this annotation. Remove it from overlay and render it on the page bitmap.
            disableOverlayForAnnotation(annotation);
            return null;
        }
    }

    /**
     * Reuses the overlay's view only when it is editable; otherwise that view is recycled and a
     * platform-rendered view is created for editing.
     */
    AnnotationView extractAnnotationIntoView(@NonNull Annotation annotation) {
        // See if it is overlaid first.
        AnnotationView annotationView = annotationOverlayView.extractAnnotationFromOverlay(annotation);
        if (annotationView == null || !annotationView.isEditable()) {
            if (annotationView != null) {
                recycleAnnotationView(annotationView);
            }
            annotationView = annotationViewsFactory.createAnnotationView(annotation, AnnotationOverlayRenderStrategy.Strategy.PLATFORM_RENDERING);
        }

        // The contains check keeps one entry per view even if the same view is extracted again.
        if (!extractedAnnotationViews.contains(annotationView)) {
            extractedAnnotationViews.add(annotationView);
        }

        // Moving the annotation to the front gives it first place in the next
        // recycleAnnotationView scan.
        if (annotationsExcludedFromOverlay.contains(annotation)) {
            annotationsExcludedFromOverlay.remove(annotation);
            annotationsExcludedFromOverlay.add(0, annotation);
        }

        return annotationView;
    }

    /**
     * Each view is detached and, if still eligible, handed back to the overlay; all others are
     * recycled. With permanentlyRemoveAnnotations set, every view is recycled.
     */
    void returnAnnotationViewsToPage(@NonNull List<AnnotationView> annotationViews, boolean permanentlyRemoveAnnotations) {
        boolean refreshViewOrder = false;
        for (AnnotationView annotationView : annotationViews) {
            // Remove from parent.
            ViewGroup parent = (ViewGroup) annotationView.asView().getParent();
            if (parent != null) {
                parent.removeView(annotationView.asView());
            }
            extractedAnnotationViews.remove(annotationView);

            boolean added = false;

            Annotation annotation = annotationView.getAnnotation();
            // Eligible only when attached, rendered, overlaid and not being removed; failing any
            // condition leads to recycling.
            if (annotation != null &&
                    annotation.isAttached() &&
                    isRendered(annotation) &&
                    isAnnotationOverlayEnabled(annotation) &&
                    !permanentlyRemoveAnnotations) {
                added = annotationOverlayView.returnAnnotationViewToOverlay(annotationView);
                // If this annotation type is no longer compatible with current rendering strategy, we replace the view
                // with a new view with the proper strategy and recycle this one once the overlay's views are ready.
                if (!annotationViewsFactory.isAnnotationViewCompatibleWithAnnotationRenderStrategy(annotationView)) {
                    AnnotationView newAnnotationView = annotationViewsFactory.createAnnotationView(annotation);
                    annotationOverlayView.addView(newAnnotationView.asView());
                    coordinatorDisposables.c(
                            annotationOverlayView
                                    .onceChildViewsReadyForDisplay()
                                    .C(() -> recycleAnnotationView(annotationView)));
                }
            }

            // Views the overlay did not take back are recycled, which can also bring one
            // annotation back from overlay exclusion.
            if (!added) {
                recycleAnnotationView(annotationView);
            }

            refreshViewOrder |= added;
        }

        if (refreshViewOrder) {
            // Restores z-order from a fresh annotation load once at least one view went back to
            // the overlay.
            coordinatorDisposables.c(loadAnnotations().r(refreshAnnotationOrder()).U());
        }
    }

    /**
     * After a view goes back to the factory, the first annotation in
     * annotationsExcludedFromOverlay that the factory now accepts is moved back into the overlay;
     * at most one per call.
     */
    void recycleAnnotationView(@NonNull AnnotationView annotationView) {
        annotationViewsFactory.recycleAnnotationView(annotationView);
        extractedAnnotationViews.remove(annotationView);

        // Move the first annotation excluded from overlay that the factory can create a view for back into the overlay.
        if (!annotationsExcludedFromOverlay.isEmpty()) {
            Annotation annotation = null;
            for (Annotation annotationCandidate : annotationsExcludedFromOverlay) {
                if (annotationViewsFactory.canCreateViewForAnnotation(annotationCandidate)) {
                    annotation = annotationCandidate;
                    break;
                }
            }

            if (annotation != null) {
                enableOverlayForAnnotation(annotation);
            }
        }
    }

    /**
     * Public variant: cache invalidation on, and no refresh while the page is hidden.
     */
    public void refreshRenderingForAnnotations(@UiThread @NonNull final List<? extends Annotation> annotations,
            final boolean enableOverlayRendering, @Nullable final OnPageRenderedListener onPageRenderedListener) {
        refreshRenderingForAnnotations(annotations, enableOverlayRendering, true, false, onPageRenderedListener);
    }

    /**
     * Collects three results in one pass: whether the cache must be invalidated, whether the page
     * must re-render, and which annotations the overlay should show temporarily.
     */
    private void refreshRenderingForAnnotations(@NonNull final List<? extends Annotation> annotations,
                                                final boolean enableOverlayRendering,
                                                final boolean invalidateCache,
                                                final boolean forceRefreshWhenHidden,
                                                @Nullable final OnPageRenderedListener onPageRenderedListener) {
        boolean invalidate = false;
        boolean refreshRendering = false;
        final List<Annotation> overlayAnnotations = new ArrayList<>(enableOverlayRendering ? annotations.size() : 0);
        for (Annotation annotation : annotations) {
            // Invalidation is needed only if at least one annotation is attached and its type is
            // not in the page renderer's default exclusions.
            if (invalidateCache && !PageRenderer.DEFAULT_EXCLUDED_ANNOTATION_TYPES.contains(annotation.getType()) && annotation.isAttached()) {
                invalidate = true;
            }

            final boolean isRenderedByOverlay = isAnnotationOverlayEnabled(annotation);
            // If the annotation is not rendered by the overlay and rendering has stale status (annotationsExcludedFromRenderingDirty) or is rendered, we need to refresh the page rendering.
            if (!isRenderedByOverlay && (annotationsExcludedFromRenderingDirty || isRendered(annotation))) {
                refreshRendering = true;
            }

            // Add annotations to the overlay view if we support rendering them.
            if (enableOverlayRendering && !isRenderedByOverlay && OverlayModeUtils.supportsAnnotationOverlay(annotation)) {
                overlayAnnotations.add(annotation);
            }
        }

        // Show these annotations in the overlay until the page is rendered again.
        if (!overlayAnnotations.isEmpty()) {
            annotationOverlayView.addAnnotations(overlayAnnotations, true);
        }

        // Remove annotations from overlay once we render them to the page.
        @Nullable OnPageRenderedListener listener = onPageRenderedListener;
        // The temporary overlay entries are removed only once the page has rendered, so the
        // annotation stays visible throughout; the caller's listener then runs after that removal.
        if (!overlayAnnotations.isEmpty()) {
            listener = () -> {
                annotationOverlayView.removeAnnotations(overlayAnnotations, true);
                if (onPageRenderedListener != null) {
                    onPageRenderedListener.onPageRendered();
                }
            };
        }

        // Even when both flags are false, this still waits for the overlay's children and then
        // calls the listener.
        refreshPageRendering(refreshRendering, invalidate, forceRefreshWhenHidden, listener);
    }

    public void addAnnotationToOverlay(@NonNull Annotation annotation, boolean forceRefresh, @Nullable OnPageRenderedListener onPageRenderedListener) {
        // Refreshing suppresses animation and not refreshing enables it, so a forced add appears
        // at once.
        addAnnotationsToOverlay(OverlayType.INTERNAL, Collections.singletonList(annotation), !forceRefresh, forceRefresh, onPageRenderedListener);
    }

    public void removeAnnotationFromOverlay(@NonNull Annotation annotation, @Nullable OnPageRenderedListener onPageRenderedListener) {
        // Removal always forces a page refresh so the annotation reappears in the page render.
        removeAnnotationsFromOverlay(OverlayType.INTERNAL, Collections.singletonList(annotation), true, onPageRenderedListener);
    }

    public void setOverlaidAnnotations(@Nullable final List<Annotation> annotations, boolean forceRefresh) {
        final List<Annotation> existingOverlaidAnnotations = getOverlayAnnotations(OverlayType.USER);
        final List<Annotation> sanitizedAnnotations = OverlayModeUtils.sanitizeAnnotationsForOverlayMode(annotations);
        // No-op when the sanitized list equals the current USER list.
        if (existingOverlaidAnnotations.equals(sanitizedAnnotations)) {
            return;
        }

        // Remove the previously overlaid annotations, if any.
        if (!existingOverlaidAnnotations.isEmpty()) {
            // Old USER annotations are removed without a refresh; any that are also in the new
            // list are added back below.
            removeAnnotationsFromOverlay(OverlayType.USER, existingOverlaidAnnotations, false, null);
        }

        // Additions are animated only before the first page render, and no refresh happens inside
        // this call.
        addAnnotationsToOverlay(OverlayType.USER, sanitizedAnnotations, !initialPageRendered, false, null);
        if (forceRefresh) {
            // Before the first render initialPageRendered is false, so this only waits for the
            // overlay's children and does not re-render.
            refreshPageRendering(initialPageRendered, false, true, null);
        }
    }

    /**
     * A changed type set is applied through a full overlay reload, which also updates the per-type
     * page state.
     */
    public void setOverlaidAnnotationTypes(@NonNull final EnumSet<AnnotationType> types) {
        final EnumSet<AnnotationType> sanitizedAnnotationTypes = OverlayModeUtils.sanitizeAnnotationTypesForOverlayMode(types);
        if (overlayAnnotationTypes.equals(sanitizedAnnotationTypes)) {
            return;
        }

        overlayAnnotationTypes.clear();
        overlayAnnotationTypes.addAll(sanitizedAnnotationTypes);

        refreshAnnotationOverlay();
    }

    private void addAnnotationsToOverlay(@NonNull final OverlayType type, @NonNull final List<? extends Annotation> annotations,
                                         final boolean animate, final boolean forceRefresh, @Nullable OnPageRenderedListener onPageRenderedListener) {
        final List<Annotation> existingOverlaidAnnotations = getOverlayAnnotations(type);
        // Passing the repository's own list object is a no-op; this compares references, not
        // contents.
        if (existingOverlaidAnnotations == annotations) {
            return;
        }

        List<Annotation> annotationsToBeOverlaid = new ArrayList<>();
        for (Annotation annotation : annotations) {
            // Each new annotation is recorded in the list, but it goes to the view and the state
            // only if no other rule already overlays it, so it is never added to the overlay
            // twice.
            if (!existingOverlaidAnnotations.contains(annotation)) {
                if (!isAnnotationOverlayEnabled(annotation)) {
                    annotationsToBeOverlaid.add(annotation);
                }

                existingOverlaidAnnotations.add(annotation);
            }
        }

        if (!annotationsToBeOverlaid.isEmpty()) {
            for (Annotation annotation : annotationsToBeOverlaid) {
                // Mark this annotation as overlaid so that the page content rendering ignores it.
                getState().disableRenderingForAnnotation(annotation);
            }
            annotationOverlayView.addAnnotations(annotationsToBeOverlaid, animate);
            // Only after the first page render does initialPageRendered make this re-render the
            // page.
            if (forceRefresh) {
                // Only after the first page render is the page re-rendered here.
                refreshPageRendering(initialPageRendered, false, true, onPageRenderedListener);
            }
        }
    }

    private void removeAnnotationsFromOverlay(@NonNull final OverlayType type, @NonNull final List<? extends Annotation> annotations,
                                              final boolean forceRefresh, @Nullable OnPageRenderedListener onPageRenderedListener) {
        final List<Annotation> existingOverlaidAnnotations = getOverlayAnnotations(type);
        List<Annotation> annotationsToBeRemovedFromOverlay = new ArrayList<>();
        // When the repository's own list is passed, it is copied and cleared before the checks, so
        // the annotation's own membership no longer counts; iterating the copy also avoids
        // changing the list during the loop.
        if (existingOverlaidAnnotations == annotations) {
            final List<Annotation> existingAnnotationCopy = new ArrayList<>(existingOverlaidAnnotations);
            existingOverlaidAnnotations.clear();

            for (Annotation annotation : existingAnnotationCopy) {
                if (!isAnnotationOverlayEnabled(annotation)) {
                    annotationsToBeRemovedFromOverlay.add(annotation);
                }
            }
        } else {
            // An annotation that is in both USER and INTERNAL lists stays overlaid when it is
            // removed from one, since isAnnotationOverlayEnabled still finds it in the other.
            for (Annotation annotation : annotations) {
                if (existingOverlaidAnnotations.contains(annotation)) {
                    existingOverlaidAnnotations.remove(annotation);

                    if (!isAnnotationOverlayEnabled(annotation)) {
                        annotationsToBeRemovedFromOverlay.add(annotation);
                    }
                }
            }
        }

        // Only annotations that lost their last overlay reason return to the page render.
        if (!annotationsToBeRemovedFromOverlay.isEmpty()) {
            for (Annotation annotation : annotationsToBeRemovedFromOverlay) {
                // Re-mark this annotation for rendering so that is rendered in the page content.
                getState().enableRenderingForAnnotation(annotation);
            }
            annotationOverlayView.removeAnnotations(annotationsToBeRemovedFromOverlay, false);
            if (forceRefresh) {
                refreshPageRendering(true, false, true, onPageRenderedListener);
            }
        }
    }

    @NonNull
    private List<Annotation> getOverlayAnnotations(@NonNull final OverlayType type) {
        // Returns the live stored list, so callers that add to or clear it change the repository
        // directly.
        List<Annotation> annotations = overlayAnnotationsRepository.get(type);
        if (annotations == null) {
            annotations = new ArrayList<>();
            overlayAnnotationsRepository.put(type, annotations);
        }

        return annotations;
    }

    private void refreshAnnotationOverlay() {
        // The earlier reload subscription is handed to coordinatorDisposables before being
        // replaced.
        if (refreshPageRenderingDisposable != null) {
            coordinatorDisposables.a(refreshPageRenderingDisposable);
        }

        // Per-type state is updated at once; the per-annotation pass runs later, inside the reload
        // consumer.
        refreshPageRenderingStateForAnnotationTypes();
        // Stored so onAnnotationUpdated can tell whether a reload is still pending.
        refreshPageRenderingDisposable = loadAnnotations()
                .r(getAnnotationOverlayViewRefreshConsumer())
                .U();
        coordinatorDisposables.c(refreshPageRenderingDisposable);
    }

    /**
     * Used after enable/disable changes: no temporary overlay entries and no cache invalidation,
     * but it runs even when the page is hidden.
     */
    private void refreshPageLayoutRenderingForAnnotations(@NonNull final List<? extends Annotation> annotations,
                                                          @Nullable OnPageRenderedListener renderedListener) {
        refreshRenderingForAnnotations(annotations, false, false, true, renderedListener);
    }

    /**
     * @param forceRefresh           Whether the page rendering should be refreshed.
     * @param invalidateCache        Whether page update listeners should be notified. The bitmap cache is invalidated
     *                               if this or {@code forceRefresh} is set.
     * @param forceRefreshWhenHidden If true, the page rendering is refreshed even if the page layout is currently
     *                               not visible to the user.
     * @param renderedListener       Listener that will be notified when rendering is completed.
     */
    private void refreshPageRendering(final boolean forceRefresh,
                                      final boolean invalidateCache,
                                      final boolean forceRefreshWhenHidden,
                                      @Nullable OnPageRenderedListener renderedListener) {
        // Every path first waits for the overlay's child views to be ready for display.
        Completable rendering = annotationOverlayView
                .onceChildViewsReadyForDisplay()
                .F(c_2.e());

        // The bitmap cache is invalidated if either flag is set, but page-updated listeners are
        // notified only for invalidateCache.
        if (forceRefresh || invalidateCache) {
            rendering = rendering
                    .F(c_2.e())
                    .d(invalidateBitmapCache())
                    .d(Completable.u(() -> {
                        if (invalidateCache) {
                            pageUpdatedDispatcher.notifyPageUpdated(getState().getPageIndex());
                        }
                    }));
        }

        // Wait for the page rendering to finish before completing.
        if (forceRefresh) {
            // A visible page is refreshed normally, a hidden page only when forceRefreshWhenHidden
            // is set, and otherwise the step completes at once without rendering.
            rendering = rendering.d(Completable.j(emitter -> {
                try {
                    if (pageLayout.isPageVisibleToUser()) {
                        pageLayout.refreshRendering((pageView, renderType) -> emitter.onComplete());
                    } else if (forceRefreshWhenHidden) {
                        pageLayout.refreshRendering(true, (pageView, renderType) -> emitter.onComplete());
                    } else {
                        emitter.onComplete();
                    }
                } catch (IllegalStateException e) {
                    // The page has been rebound in the meantime.
                    PdfLog.w(LOG_TAG, "Attempted to refresh page render after rebinding...");
                    emitter.onComplete();
                }
            })).o(() -> annotationsExcludedFromRenderingDirty = false);
        }

        // The overlay is told first and the caller's listener after; errors are logged, and the
        // listener is not called.
        coordinatorDisposables.c(rendering.D(() -> {
            annotationOverlayView.onPageRendered();
            if (renderedListener != null) {
                renderedListener.onPageRendered();
            }
        }, throwable -> PdfLog.e(LOG_TAG, "Error refreshing page rendering", throwable)));
    }

    /**
     * Refreshes rendering state of the given annotation by asking {@link PageLayout.State} to either disable/enable rendering
     * of the given annotation only if it was changed and returns true. Otherwise returns false which indicates that there is
     * no need to refresh because it was already in the same state.
     */
    private boolean refreshPageRenderingStateForAnnotation(@NonNull final Annotation annotation) {
        // Returns true only when the state actually changed. An overlaid annotation not yet
        // excluded is disabled and returns true; a second call then returns false.
        final PageLayout.State state = getState();
        if (isExcludedFromRendering(annotation) || isAnnotationOverlayEnabled(annotation)) {
            if (!state.isAnnotationExcludedFromRendering(annotation)) {
                state.disableRenderingForAnnotation(annotation);
                return true;
            }
        } else {
            if (state.isAnnotationExcludedFromRendering(annotation)) {
                state.enableRenderingForAnnotation(annotation);
                return true;
            }
        }

        return false;
    }

    /**
     * A type is rendered by the page when it is not excluded by configuration and either is not an
     * overlay type or has at least one annotation excluded from the overlay. If an overlaid type
     * has one annotation without a view, the whole type is enabled here, and its other annotations
     * stay hidden through per-annotation exclusions.
     */
    private void refreshPageRenderingStateForAnnotationTypes() {
        // Annotation types that have annotations excluded from the overlay keep being rendered by the page.
        final EnumSet<AnnotationType> annotationTypesExcludedFromOverlay = EnumSet.noneOf(AnnotationType.class);
        for (Annotation annotation : annotationsExcludedFromOverlay) {
            annotationTypesExcludedFromOverlay.add(annotation.getType());
        }

        final PageLayout.State state = getState();
        EnumSet<AnnotationType> allAnnotationTypes = EnumSet.allOf(AnnotationType.class);
        for (AnnotationType type : allAnnotationTypes) {
            if (!excludedAnnotationTypes.contains(type) &&
                    (!isAnnotationOverlayEnabled(type) || annotationTypesExcludedFromOverlay.contains(type))) {
                state.enableRenderingForAnnotationType(type);
            } else {
                state.disableRenderingForAnnotationType(type);
            }
        }
    }

    /**
     * Excludes the given annotation from {@link #annotationOverlayView} so that it is rendered by the page instead.
     *
     * @param annotation The annotation that cannot be rendered by {@link #annotationOverlayView}.
     */
    private void disableOverlayForAnnotation(@NonNull Annotation annotation) {
        // Handle only annotations that are overlaid.
        if (!isAnnotationOverlayEnabled(annotation)) {
            return;
        }

        if (!annotationsExcludedFromOverlay.contains(annotation)) {
            annotationsExcludedFromOverlay.add(annotation);
        }

        // From this point on, the overlay mode for this annotation is disabled.
        if (overlayAnnotationTypes.contains(annotation.getType())) {
            // Refresh the whole overlay so the annotation is rendered in the page bitmap.
            initialPageRendered = true;
            refreshAnnotationOverlay();
        } else {
            // Overlaid only through a list: only its view is removed, and the page re-renders only
            // if its state changed.
            annotationOverlayView.removeAnnotations(Collections.singletonList(annotation), false);
            if (refreshPageRenderingStateForAnnotation(annotation)) {
                refreshPageRendering(true, false, true, null);
            }
        }
    }

    private void enableOverlayForAnnotation(@NonNull Annotation annotation) {
        // Only annotations currently held in annotationsExcludedFromOverlay are handled.
        if (isAnnotationOverlayEnabled(annotation) || !annotationsExcludedFromOverlay.contains(annotation)) {
            return;
        }

        // Removed first so that isAnnotationOverlayEnabled returns true when the state is
        // recomputed below.
        annotationsExcludedFromOverlay.remove(annotation);

        annotationOverlayView.addAnnotations(Collections.singletonList(annotation), false);
        if (refreshPageRenderingStateForAnnotation(annotation)) {
            refreshPageRendering(true, false, true, null);
        }
    }

    @NonNull
    private Completable invalidateBitmapCache() {
        // Invalidates only the bound page's cached bitmaps, on the background scheduler from
        // Modules.getThreading().
        return Modules.getBitmapCache().invalidateForPage(getState().getDocument(), getState().getPageIndex())
                .F(Modules.getThreading().getBackgroundScheduler())
                .y(c_2.e());
    }

    @NonNull
    private q_2<List<Annotation>> loadAnnotations() {
        // Loads this page's annotations through the document's annotation provider.
        return getState().getDocument().getAnnotationProvider().getAnnotationsAsync(getState().getPageIndex())
                // Errors while loading the annotations are ignored.
                .Q(throwable -> q_2.u())
                .O(c_2.e());
    }

    @NonNull
    private Consumer<? super List<Annotation>> getAnnotationOverlayViewRefreshConsumer() {
        return annotationList -> {
            // Syncs per-annotation page state for every loaded annotation before deciding about
            // the overlay.
            for (Annotation annotation : annotationList) {
                refreshPageRenderingStateForAnnotation(annotation);
            }

            final List<Annotation> overlayedAnnotations = annotationOverlayView.getAnnotations();
            boolean matchesExistingOverlaidAnnotations = true;
            final List<Annotation> localOverlaidAnnotations = new ArrayList<>();
            for (Annotation annotation : annotationList) {
                if (isAnnotationOverlayEnabled(annotation)) {
                    localOverlaidAnnotations.add(annotation);
                    matchesExistingOverlaidAnnotations &= overlayedAnnotations.contains(annotation);
                }
            }

            // Matches only if every overlay-enabled annotation is shown and the counts agree. If
            // [A, B] is shown and [A, B] is loaded, the overlay is ready with no re-render; if [A,
            // B, C] is shown and [A, B] is loaded, the counts differ and the set is replaced.
            if (matchesExistingOverlaidAnnotations && localOverlaidAnnotations.size() == overlayedAnnotations.size()) {
                pageLayout.onAnnotationOverlayReady();
                return;
            }
            // Re-set annotations so AnnotationOverlayView can re-add the new list.
            annotationOverlayView.setAnnotations(localOverlaidAnnotations, !initialPageRendered);

            // Only tell the page layout to refresh its rendering when all views are ready and notify
            // the page layout once the rendering is done.
            refreshPageRendering(initialPageRendered, false, true, pageLayout::onAnnotationOverlayReady);
        };
    }

    /**
     * Callback invoked after refreshPageRendering finishes, whether or not a real re-render took
     * place.
     */
    public interface OnPageRenderedListener {
        void onPageRendered();
    }
}
