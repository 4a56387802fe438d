package com.pspdfkit.internal.views.inspector.bottomsheet

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * Helper class that handles all the view animations for `BottomSheetLayout`.
 */
internal class BottomSheetAnimationCoordinator(private val parent: BottomSheetLayout<*>) {

    /**
     * Animates the hiding of the `BottomSheetLayout`. The visibility of `BottomSheetLayout` is set
     * to GONE after the animation is finished.
     */
    fun animateHide() {
        cancel()
        // The interpolator and duration set here stay on the shared animator for the translation
        // and end action queued on the next lines.
        parent.animate().setInterpolator(AccelerateInterpolator()).setDuration(BOTTOM_SHEET_SHOW_HIDE_ANIMATION_DURATION_MS.toLong())
        // Slides the sheet down by its own height, so it ends just off the bottom edge.
        parent.animate().translationY(parent.height.toFloat())
        // The end action makes the view GONE and notifies the listener; it does not run if
        // cancel() stops the animation first.
        parent.animate().withEndAction { parent.onHide() }
    }

    /**
     * Animates the height change of bottom sheet when the new layout height is smaller or larger
     * then the original layout height.
     *
     * @param originalHeight Original height of the `BottomSheetLayout`.
     * @param targetHeight   Target height of the `BottomSheetLayout`.
     */
    fun animateLayoutHeightChange(originalHeight: Int, targetHeight: Int) {
        if (targetHeight > originalHeight) {
            cancel()
            // Growing: the sheet is already measured at the taller height, so it starts shifted
            // down by the difference and slides up to 0.
            parent.translationY = ((targetHeight - originalHeight).toFloat())
            parent.animate().setInterpolator(DecelerateInterpolator()).translationY(0.toFloat())
        } else if (originalHeight > targetHeight) {
            cancel()
            parent.translationY = (0.toFloat())
            // Shrinking: the layout keeps the old height while the sheet slides down by the
            // difference; the end action then sets the target height and clears the offset in one
            // step, so no jump is visible.
            parent.animate().setInterpolator(DecelerateInterpolator()).translationY(((originalHeight - targetHeight).toFloat())).withEndAction {
                parent.setMeasuredHeight(targetHeight)
                parent.translationY = (0.toFloat())
            }
        }
    }

    /**
     * Animates the show of the `BottomSheetLayout`.
     */
    fun animateShow() {
        cancel()
        parent.animate().setInterpolator(DecelerateInterpolator()).setDuration(BOTTOM_SHEET_SHOW_HIDE_ANIMATION_DURATION_MS.toLong())
        // Set after cancel() so the slide always starts fully off-screen, even if a hide was
        // halfway through.
        parent.translationY = parent.height.toFloat()
        parent.animate().translationY((0.toFloat()))
        parent.animate().withEndAction { parent.onShow() }
    }

    /**
     * Cancels all running animations of the `BottomSheetLayout`.
     */
    fun cancel() {
        parent.animate().cancel()
    }

    companion object {
        private const val BOTTOM_SHEET_SHOW_HIDE_ANIMATION_DURATION_MS = 150
    }
}
