/*
 * Turns Animator callbacks into one abstract runAction call. The runOnEnd flag given to the
 * constructor picks whether the action runs when the animation starts or when it ends.
 */
package com.solrefen.solrefen.features.project.projectcontent;

import android.animation.Animator;

public abstract class MultiSelectAnimatorListener implements Animator.AnimatorListener {
    protected String logTag = MultiSelectAnimatorListener.class.getSimpleName();
    boolean runOnEnd;
    /**
     * Only stored here; none of the callbacks read it.
     */
    int index;

    public MultiSelectAnimatorListener(boolean runOnEnd, int index) {
        this.runOnEnd = runOnEnd;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!runOnEnd) {
            runAction();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (runOnEnd) {
            runAction();
        }
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so with runOnEnd set the action also runs
     * for a cancelled animation.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public abstract void runAction();
}
