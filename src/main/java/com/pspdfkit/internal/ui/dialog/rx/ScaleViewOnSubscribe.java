package com.pspdfkit.internal.ui.dialog.rx;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Used to scale views.
 */
public class ScaleViewOnSubscribe implements CompletableOnSubscribe {

    /** Interpolator used when scaling down to 0. */
    private final Interpolator scaleDownInterpolator = new DecelerateInterpolator();
    /** Interpolator used when scaling up to 1. */
    private final Interpolator scaleUpInterpolator = new AccelerateInterpolator();

    /** The view being scaled. */
    private final View view;
    /** The type of scale operation executed by this class. */
    private final ScaleType scaleType;
    /** The duration of the transition in milliseconds. */
    private final long durationMs;
    /** If set to true, the view will be set to invisible after it is scaled to 0. Otherwise, it will be set to gone. */
    private final boolean invisible;

    public ScaleViewOnSubscribe(View view, ScaleType scaleType, long durationMs) {
        this.view = view;
        this.scaleType = scaleType;
        this.durationMs = durationMs;
        invisible = false;
    }

    public ScaleViewOnSubscribe(View view, ScaleType scaleType, long durationMs, boolean invisible) {
        this.view = view;
        this.scaleType = scaleType;
        this.durationMs = durationMs;
        this.invisible = invisible;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // The view is made visible before any check so that a scale-up from a hidden view can be
        // seen; on the early-return path a scale-down hides it again right away.
        view.setVisibility(View.VISIBLE);

        // Calculate scale from / to.
        float from = scaleType == ScaleType.SCALE_DOWN ? 1.0f : 0.0f;
        float to = scaleType == ScaleType.SCALE_DOWN ? 0.0f : 1.0f;

        // Exact float comparison works here because the targets are the literals 0 and 1 that this
        // class itself sets, so a finished earlier run leaves the view exactly at the target.
        if (view.getScaleX() == to && view.getScaleY() == to) {
            // View is already at the requested scale, resolve immediately.
            // When we're scaling down, hide the view.
            if (this.scaleType == ScaleType.SCALE_DOWN) {
                view.setVisibility(invisible ? View.INVISIBLE : View.GONE);
            }

            emitter.onComplete();
            return;
        }

        // Reset X / y scale.
        view.setScaleX(from);
        view.setScaleY(from);

        final ViewPropertyAnimatorCompat viewPropertyAnimatorCompat =
                ViewCompat.animate(view)
                          .scaleX(to)
                          .scaleY(to)
                          .setDuration(durationMs);

        final Interpolator interpolator;
        if (this.scaleType == ScaleType.SCALE_DOWN) {
            interpolator = scaleDownInterpolator;
        } else {
            interpolator = scaleUpInterpolator;
        }

        // The emitter completes only from the end action, so a cancelled animation whose end
        // action never runs leaves the Completable pending.
        viewPropertyAnimatorCompat
                .setInterpolator(interpolator)
                .withEndAction(() -> {
                    // When we're scaling down, hide the view.
                    if (this.scaleType == ScaleType.SCALE_DOWN) {
                        view.setVisibility(invisible ? View.INVISIBLE : View.GONE);
                    }

                    emitter.onComplete();
                });
    }

    /**
     * The type of scale operation that will be executed.
     */
    public enum ScaleType {
        SCALE_DOWN,
        SCALE_UP
    }
}
