/*
 * Offset callback that reads the translation state on each call and returns it as a vertical-only
 * offset. For example, 12 gives IntOffset(0, 12).
 */
package com.pspdfkit.internal.ui.bookmarks

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class VerticalOffsetProvider(
    private val verticalTranslation: State<Int>,
) : (Density) -> IntOffset {

    override operator fun invoke(it: Density): IntOffset {
        return IntOffset(0, verticalTranslation.value)
    }
}
