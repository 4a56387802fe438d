package com.pspdfkit.compose.ui

import R.j0_2
import android.os.CountDownTimer

/**
 * A countdown timer that hides the scrollbar after 3 seconds by writing
 * directly to [isScrollbarVisible].
 */
class ScrollbarHideTimer internal constructor(
    private val isScrollbarVisible: j0_2<Boolean>,
) : CountDownTimer(3000, 3000) {
    /**
     * Both periods are 3000 ms, so only the final callback matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // Runs once after the full 3 seconds; restarting the timer delays hiding.
        setScrollbarVisible(isScrollbarVisible, false)
    }
}
