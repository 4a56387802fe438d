package geometry

import androidx.compose.ui.geometry.Rect

/**
 * A text block's bounds in page space. Its callers map it with a Compose [androidx.compose.ui.graphics.Matrix]
 * and read `topLeft`, `size`, `bottomLeft`, `bottomRight`, `left` and `right`, so it is a Compose [Rect].
 */
typealias TextRect = Rect
