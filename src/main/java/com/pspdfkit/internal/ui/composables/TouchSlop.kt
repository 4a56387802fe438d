package com.pspdfkit.internal.ui.composables

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

/**
 * A helper which allows checking whether the motions from the touch events are past a certain
 * distance threshold or not.
 */
internal class TouchSlop(private val threshold: Float) {

    /**
     * Summed pan across single-pointer events, so slow drags that move a little per event still
     * cross the threshold once the total distance does.
     */
    private var pan = Offset.Zero
    private var _isPast: Boolean = false

    /**
     * Returns whether a gesture is past the touch slop or not.
     * */
    fun isPast(event: PointerEvent): Boolean = if (_isPast) {
        true
    } else {
        // A second pointer counts as past the slop at once, without measuring distance.
        if (event.changes.size > 1) {
            _isPast = true
        } else {
            pan += event.calculatePan()
            _isPast = pan.getDistance() > threshold
        }

        _isPast
    }
}
