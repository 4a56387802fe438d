package com.pspdfkit.internal.ui.dialog.stamps.composables

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import com.pspdfkit.internal.utilities.PresentationUtils

// A singleton object to define the default custom color for stamp creation.
private object DefaultCustomColor : Function0<MutableIntState> {
        // Returns a state holding the default custom color for stamps.
        override fun invoke(): MutableIntState {
            // A new state is made on every call, so each caller gets its own color state starting
            // from the third preset custom stamp color.
            return mutableIntStateOf(
                PresentationUtils.ANNOTATION_PICKER_DEFAULT_CUSTOM_STAMP_COLORS[2],
            )
        }
}
