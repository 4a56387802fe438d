package com.pspdfkit.internal.views.inspector.bottomsheet

/**
 * A view shown in a [BottomSheetLayout]: it tells the largest height it wants, which caps the
 * sheet's height (its smallest height is the view's own minimum height).
 */
internal interface BottomSheetContentViewInterface {
    val maximumHeight: Int
}
