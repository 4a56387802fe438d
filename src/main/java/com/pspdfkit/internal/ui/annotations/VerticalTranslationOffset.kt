/*
 * Builds an offset from a translation state that moves content only vertically. The density is
 * unused, and the state is read at each call.
 */
package com.pspdfkit.internal.ui.annotations

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class VerticalTranslationOffset(private val verticalTranslationState: State<Int>) : (Density) -> IntOffset {

    override fun invoke(thisOffset: Density): IntOffset {
        return IntOffset(
            x = 0,
            y = verticalTranslationState.value,
        )
    }
}
