/*
 * Helpers that check, start and stop Android animators and groups of Indicator objects; the
 * single-animator helpers treat null as not running or not started.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.ui.progress.Indicator;

public class AnimatorUtils {

    public static boolean isRunning(ValueAnimator a) {
        return a != null && a.isRunning();
    }

    /**
     * Returns at the first running indicator. With no arguments it returns false.
     */
    public static boolean anyRunning(Indicator...indicators) {
        for (Indicator indicator :
                indicators) {
            if (indicator.isRunning()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isStarted(ValueAnimator a) {
        return a != null && a.isStarted();
    }

    /**
     * Skips an animator that is already started, so a second call does not restart it.
     */
    public static void startIfNotStarted(Animator a) {
        if (a != null && !a.isStarted()) {
            a.start();
        }
    }

    /**
     * Starts each indicator in the order given, without checking whether it is already running.
     */
    public static void startAll(Indicator...indicators) {
        for (Indicator indicator :
                indicators) {
            indicator.start();
        }
    }

    public static void stopAll(Indicator...indicators) {
        for (Indicator indicator :
                indicators) {
            indicator.stop();
        }
    }
}
