/*
 * Places a popup at a fixed anchor point, ignoring the anchor bounds and window size it is given.
 */
package com.pspdfkit.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class DropDownPositionProvider(private val anchor: IntOffset) : PopupPositionProvider {
  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize
  ): IntOffset {
    // In left-to-right layouts the popup's right edge sits on the anchor (anchor x 300, width 120
    // gives x 180), which matches the right-edge anchor that MenuPositionProvider reports for that
    // direction.
    val x = when (layoutDirection) {
      LayoutDirection.Ltr -> anchor.x - popupContentSize.width
      LayoutDirection.Rtl -> anchor.x
    }

    return IntOffset(x, anchor.y)
  }
}
