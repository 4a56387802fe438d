package com.pspdfkit.internal.ui.dialog.rx;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Used to transition views from / to the requested function.
 */
public class TransitionViewOnSubscribe implements CompletableOnSubscribe {

    /** Interpolator that decelerates animations to show a nice, slow down effect. */
    private final Interpolator interpolator = new DecelerateInterpolator();

    /** The view being transitioned. */
    private final View view;
    /** The type of transition executed by this class. */
    private final TransitionType transitionType;
    /** The duration of the transition in milliseconds. */
    private final long durationMs;
    /** The distance in pixels to translate horizontally to the left or right when animating enter / exit states. */
    private final float translationPx;

    public TransitionViewOnSubscribe(View view, TransitionType transitionType, long durationMs, float translationPx) {
        this.view = view;
        this.transitionType = transitionType;
        this.durationMs = durationMs;
        this.translationPx = translationPx;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        // The NONE types skip animation and finish at once; ENTER_NONE also clears translation and
        // alpha left over from an earlier exit.
        if (transitionType == TransitionType.ENTER_NONE) {
            // Reset view to visible state.
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(0);
            view.setAlpha(1);
            emitter.onComplete();
            return;
        } else if (transitionType == TransitionType.EXIT_NONE) {
            // Reset view to gone state.
            view.setVisibility(View.GONE);
            emitter.onComplete();
            return;
        }

        // Transitions only support horizontal movements for now.
        float from = 0;
        float fromAlpha = 1;
        switch (transitionType) {
            case ENTER_FROM_LEFT:
                from = -translationPx;
                fromAlpha = 0;
                break;
            case ENTER_FROM_RIGHT:
                from = translationPx;
                fromAlpha = 0;
                break;
        }

        view.setTranslationX(from);
        view.setAlpha(fromAlpha);

        // Transitions only support horizontal movements for now.
        float to = 0;
        float toAlpha = 1;
        switch (transitionType) {
            case EXIT_TO_LEFT:
                to = -translationPx;
                toAlpha = 0;
                break;
            case EXIT_TO_RIGHT:
                to = translationPx;
                toAlpha = 0;
                break;
        }

        // Collect enter state.
        final boolean enteringFromSide = transitionType == TransitionType.ENTER_FROM_LEFT ||
                transitionType == TransitionType.ENTER_FROM_RIGHT;

        // Exit views are already expected to be showing, so only enter views are made visible
        // before animating.
        if (enteringFromSide) {
            // Show view.
            view.setVisibility(View.VISIBLE);
        }

        ViewCompat.animate(view)
                  .translationX(to)
                  .alpha(toAlpha)
                  .setInterpolator(interpolator)
                  .setDuration(durationMs)
                  .withEndAction(() -> {
                      // Every side-based type except the enter ones is an exit, so this hides
                      // exits once they finish.
                      if (!enteringFromSide) {
                          view.setVisibility(View.GONE);
                      }
                      emitter.onComplete();
                  });
    }

    /**
     * The type of transition that will be executed.
     */
    public enum TransitionType {
        /** Ensures the views visibility is set to {@code VISIBLE} and the view is at its original position. No transition is available. */
        ENTER_NONE,
        /** Ensures the views visibility is set to {@code GONE}. No transition is available. */
        EXIT_NONE,
        /** Translates the view from the right side to the left. */
        ENTER_FROM_RIGHT,
        /** Translates the view from the left side to the right. */
        ENTER_FROM_LEFT,
        /** Translates the view from right to left and fades out. The view will be hidden once the transition is completed. */
        EXIT_TO_LEFT,
        /** Translates the view from left to right and fades out. The view will be hidden once the transition is completed. */
        EXIT_TO_RIGHT,
    }


}
