package com.pspdfkit.instant.internal.views.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.internal.annotations.resources.InstantAssetAnnotationResource;
import com.pspdfkit.internal.annotations.resources.AnnotationResource;
import com.pspdfkit.internal.utilities.ThemeUtils;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.utilities.threading.ThreadingHelpersKt;
import com.pspdfkit.internal.views.annotations.RenderedAnnotationView;

/**
 * Custom annotation view that handles displaying loading state and error state while the instant
 * asset resource is loaded.
 */
public class InstantAssetAnnotationView extends RenderedAnnotationView
        implements InstantAssetAnnotationResource.OnAssetLoadedListener {

    /** Delay for updating the UI state of the annotation view. */
    private static final int UI_STATE_UPDATE_DELAY_MS = 300;

    /** Size for the error view text label. */
    private static final int ERROR_TEXT_SIZE_DP = 24;

    /**
     * Resolved from the theme once, when the view is constructed.
     */
    @ColorInt
    private final int statusBackgroundColor =
            ThemeUtils.getThemeColor(getContext(), R.attr.pspdf__backgroundColor, R.color.pspdf__color_white);

    @Nullable private ProgressBar progressBar;
    @Nullable private TextView errorView;

    @Nullable private InstantAssetAnnotationResource annotationResource;

    @Nullable private Runnable updateUiStateRunnable;

    public InstantAssetAnnotationView(@NonNull Context context, @NonNull PdfConfiguration configuration, @NonNull PdfDocument document) {
        super(context, configuration, document);
    }

    /**
     * Hides the error "x" textview.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

        refreshBackgroundColor();
    }

    /**
     * Hides the spinner progress bar view.
     */
    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        refreshBackgroundColor();
    }

    /**
     * This will take {@link #getAnnotation()} and use its annotation resource if
     * it is of the type {@link InstantAssetAnnotationResource} and keep track of the loading state, displaying
     * loading UI where necessary.
     *
     * @see InstantAssetAnnotationResource#getAssetLoadState()
     */
    private void refreshAnnotationResource() {
        // A view without an annotation keeps its previous resource and UI state unchanged.
        final Annotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // Let's get resource and make sure we have the correct type.
        AnnotationResource resource = annotation.getInternal().getProperties().getAnnotationResource();
        // Annotations whose resource is not an Instant asset need no loading UI, so nothing is
        // tracked for them.
        if (!(resource instanceof InstantAssetAnnotationResource)) {
            return;
        }
        annotationResource = (InstantAssetAnnotationResource) resource;

        // LOADED and any other state fall through without a listener, so the rendered bitmap is
        // accepted directly.
        switch (annotationResource.getAssetLoadState()) {
            // NOT_LOADED and ERROR both register for completion and show the error view after the
            // delay unless a download start or finish replaces that update first.
            case NOT_LOADED:
            case ERROR:
                // Wait for completion of the asset download and show the error view after a short delay.
                annotationResource.addOnResourceLoadedListener(this);
                updateUiStateDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showErrorView();
                    }
                });
                break;
            case DOWNLOADING:
                // Wait for completion of the asset download and show loading UI if the download
                // takes longer than 300 msec.
                annotationResource.addOnResourceLoadedListener(this);
                // The spinner only appears if no later state change cancels this update within
                // UI_STATE_UPDATE_DELAY_MS, which avoids a flash for fast downloads.
                updateUiStateDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgressBar();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Updates the background color of the view.
     * If the error view or progress bar are visible, the background is set to the status background color.
     * If not, it's set to null (transparent).
     */
    private void refreshBackgroundColor() {
        // Check if error view or progress bar are visible.
        // If so set background color.
        if ((errorView != null && errorView.getVisibility() == VISIBLE) ||
                (progressBar != null && progressBar.getVisibility() == VISIBLE)) {
            // Any visible status view gets an opaque backdrop so the pending or failed asset is
            // not shown through it.
            setBackgroundColor(statusBackgroundColor);
        } else {
            setBackground(null);
        }
    }

    /**
     * Cancels any pending UI update.
     */
    private void removeScheduledUiStateUpdate() {
        if (updateUiStateRunnable != null) {
            // removeCallbacks needs the same Runnable instance that was posted, which is why the
            // pending update is kept in a field.
            removeCallbacks(updateUiStateRunnable);
            updateUiStateRunnable = null;
        }
    }

    /**
     * Only accepts the rendered bitmap if there is no asset resource or the asset resource is already loaded.
     */
    @Override
    protected void onRenderedBitmapReady(final Bitmap bitmap) {
        // A bitmap rendered before the asset finished loading is dropped, so the progress or error
        // view stays up until a render with the loaded asset arrives.
        if (annotationResource == null || annotationResource.isLoaded()) {
            // Everything worked fine, so there is no need to keep track of the asset anymore.
            super.onRenderedBitmapReady(bitmap);

            if (annotationResource != null) {
                annotationResource.removeOnResourceLoadedListener(this);
            }

            removeScheduledUiStateUpdate();
            hideProgressBar();
            hideErrorView();
        }
    }

    @Override
    public void recycle() {
        super.recycle();

        // The view may be reused for another annotation, so it unregisters and drops the resource;
        // otherwise a later download callback would refresh the wrong content.
        if (annotationResource != null) {
            annotationResource.removeOnResourceLoadedListener(this);
            annotationResource = null;
        }

        removeScheduledUiStateUpdate();
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void refresh() {
        // The resource state is read before the superclass refresh triggers rendering, so
        // onRenderedBitmapReady sees the current resource.
        refreshAnnotationResource();
        super.refresh();
    }

    @Override
    public void setAnnotation(@NonNull Annotation annotation) {
        // Nothing to do if the same annotation is already set.
        if (annotation.equals(getAnnotation())) {
            return;
        }

        super.setAnnotation(annotation);

        // Now refresh the annotation resource and see if there is anything interesting
        refreshAnnotationResource();
    }

    @Override
    public void onAssetDownloadStarted(@NonNull InstantAssetAnnotationResource assetResource) {
        // Download callbacks can arrive before the delay elapses; each one replaces the pending
        // update, so only the latest state is shown.
        updateUiStateDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
            }
        });
    }

    @Override
    public void onAssetDownloadFinished(@NonNull InstantAssetAnnotationResource assetResource) {
        // The finish callback may come from a background thread, and view state and refresh must
        // be touched on the main thread.
        ThreadingHelpersKt.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null check here covers the case where the view was recycled between the
                // callback and this Runnable running.
                if (annotationResource != null) {
                    annotationResource.removeOnResourceLoadedListener(InstantAssetAnnotationView.this);
                    refresh();
                }
            }
        });
    }

    @Override
    public void onAssetDownloadFailed(@NonNull InstantAssetAnnotationResource assetResource, final @NonNull InstantException exception) {
        updateUiStateDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorView();
            }
        });
    }

    /**
     * Displays the error text view and updates the background color.
     */
    private void showErrorView() {
        // The error and progress views are mutually exclusive; showing one always hides the other
        // first.
        hideProgressBar();

        // Let's create an error x view.
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("\u2715");
            errorView.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.darker_gray, null));
            // setTextSize interprets its argument as scaled pixels, so the dp-to-px converted
            // value is scaled again by the display density.
            errorView.setTextSize(ViewUtils.dpToPx(getContext(), ERROR_TEXT_SIZE_DP));
            errorView.setGravity(Gravity.CENTER);
            addView(errorView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            errorView.setVisibility(VISIBLE);
        }

        refreshBackgroundColor();
    }

    /**
     * Displays the progress bar and updates the background color.
     */
    private void showProgressBar() {
        hideErrorView();

        // The progress bar is created lazily once and reused by toggling its visibility.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            addView(progressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            progressBar.setVisibility(VISIBLE);
        }

        refreshBackgroundColor();
    }

    /**
     * Updates the UI state of the view only after {@link #UI_STATE_UPDATE_DELAY_MS} msec.
     *
     * @param action Update to be performed after a delay.
     */
    private void updateUiStateDelayed(@NonNull Runnable action) {
        // Only the most recently scheduled update is kept.
        removeScheduledUiStateUpdate();
        updateUiStateRunnable = action;
        postDelayed(updateUiStateRunnable, UI_STATE_UPDATE_DELAY_MS);
    }
}
