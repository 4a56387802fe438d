package com.pspdfkit.compose.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Menu position provider based on the anchor bounds and offset. */
internal class MenuPositionProvider(
  private val offset: IntOffset,
  private val setDropDownAnchor: (IntOffset) -> Unit
) : PopupPositionProvider {
  /**
   * Call to position the top left corner of the popup.
   *
   * @param anchorBounds is the bounds of the anchor, in the same coordinate system that the popup
   * now layed out relative to.
   * @param windowSize is the size of the window
   * @param layoutDirection is the layout direction
   * @param popupContentSize is the size of the popup's content
   *
   * @return The position of the popup
   */
  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize
  ): IntOffset {
    // Anchor bounds plus the offset give the point the popup points at.
    val anchor = anchorBounds.topLeft + offset
    val center = IntOffset(popupContentSize.width / 2, popupContentSize.height)
    // Centres the popup horizontally over that point and places its bottom edge on it.
    val position = anchor - center

    val x = position.x
    val y = position.y
    // Adjusting to screen boundaries
    val finalPosition = try { // Try to avoid a crash
      IntOffset(
        x.coerceIn(anchorBounds.left, anchorBounds.right - popupContentSize.width),
        y.coerceIn(anchorBounds.top, anchorBounds.bottom - popupContentSize.height)
      )
    } catch (e: Exception) {
      IntOffset(x, y)
    }

    // Reports the popup's trailing corner as the drop-down anchor: the right edge in left-to-right
    // layout, the left edge otherwise.
    when (layoutDirection) {
      LayoutDirection.Ltr -> setDropDownAnchor(finalPosition + IntOffset(popupContentSize.width, 0))
      LayoutDirection.Rtl -> setDropDownAnchor(finalPosition)
    }

    return finalPosition
  }
}
