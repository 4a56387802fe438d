/*
 * Immutable snapshot of visibility, press position and items; the factories build the hidden and
 * shown cases.
 */
package com.pspdfkit.compose.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

data class PopupMenuState(
    val showPopup: Boolean = false,
    private val lastPress: Offset = Offset.Zero,
    val items: List<PopupMenuItem> = listOf()
) {

    /**
     * Rounds the press position to whole pixels, so (10.6, 3.4) becomes (11, 3).
     */
    val offset = IntOffset(lastPress.x.roundToInt(), lastPress.y.roundToInt())

    companion object {
        fun hidden() = PopupMenuState(showPopup = false, lastPress = Offset.Zero, items = listOf())
        fun shownAt(offset: Offset, items: List<PopupMenuItem>) = PopupMenuState(true, offset, items)
    }

}
