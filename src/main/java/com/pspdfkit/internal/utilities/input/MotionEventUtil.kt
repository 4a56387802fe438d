package com.pspdfkit.internal.utilities.input

import android.view.MotionEvent
import com.pspdfkit.preferences.PSPDFKitPreferences

object MotionEventUtil {
    @JvmStatic
    val MotionEvent.isStylusInput: Boolean
        get() = getToolType(actionIndex) == MotionEvent.TOOL_TYPE_STYLUS

    /**
     * Should be called on each event from the tool type on canvas. Filters out events according to
     * the PSPDFKitPreferences property. Also switches preference to stylus only if a user is
     * actually drawing with stylus.
     *
     * @param detectionEnabled Set this to true if you want to use automatic detection of stylus usage.
     */
    @JvmStatic
    fun MotionEvent.validateMotionEvent(
        detectionEnabled: Boolean,
        preferences: PSPDFKitPreferences
    ): Boolean {
        // Without a connected stylus every event passes, so finger input is never filtered and the
        // preference is neither read nor changed.
        if (!StylusManager.isStylusConnected()) return true

        val isStylusInput = isStylusInput
        // Detection only ever turns the stylus-only preference on; nothing here turns it off
        // again.
        if (isStylusInput && detectionEnabled && !preferences.useStylusForAnnotating()) {
            preferences.setUseStylusForAnnotating(true)
        }
        val useStylus = preferences.useStylusForAnnotating()
        // Once stylus-only is set, non-stylus events are rejected; otherwise all events pass.
        return !useStylus || isStylusInput
    }
}
