package com.pspdfkit.compose.ui

import androidx.compose.runtime.MutableState
import android.os.CountDownTimer

/**
 * A countdown timer that hides the scrollbar after 3 seconds by writing
 * directly to [isScrollbarVisible].
 */
class ScrollbarHideTimer internal constructor(
    private val isScrollbarVisible: MutableState<Boolean>,
) : CountDownTimer(3000, 3000) {
    /**
     * Both periods are 3000 ms, so only the final callback matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // Runs once after the full 3 seconds; restarting the timer delays hiding.
        isScrollbarVisible.value = false
    }
}
