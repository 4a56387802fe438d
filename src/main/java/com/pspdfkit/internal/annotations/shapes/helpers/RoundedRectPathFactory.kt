package com.pspdfkit.internal.annotations.shapes.helpers

import android.graphics.Path
import android.graphics.RectF
import com.pspdfkit.internal.utilities.MathUtils

/** Helper for creating a path of a rounded rectangle. */
object RoundedRectPathFactory {

    /**
     * Creates a rounded rectangle path.
     *
     * @param rect The size of the rounded rectangle.
     * @param rx The rounded corner retangle radius along x axis.
     * @param ry The rounded corner retangle radius along y axis.
     * @param reusePath Path to reuse, or `null` to create a new one.
     * @return A path from the given area.
     */
    @JvmStatic
    fun createRoundedRectPath(rect: RectF, rx: Float, ry: Float, reusePath: Path?): Path {
        // Get rectangle edge.
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        // The radii are limited to half the width and height so that opposite corners never
        // overlap. For example, a 10×4 rect with rx=ry=3 uses 3 and 2.
        val rad_x = MathUtils.clamp(rx, 0f, (right - left) / 2)
        val rad_y = MathUtils.clamp(ry, 0f, (bottom - top) / 2)

        // A reused path is appended to, not reset, here. Callers that reuse a path must reset it
        // first if they want only this shape.
        val path = reusePath ?: Path()

        // When both radii are zero, only plain edges are drawn, which avoids degenerate curves. If
        // only one radius is zero, the curved path below is still used.
        if (rad_x == 0f && rad_y == 0f) {
            path.moveTo(left, bottom)
            path.lineTo(left, top)
            path.lineTo(right, top)
            path.lineTo(right, bottom)
            path.close()
            return path
        }

        // How much to take away from the edges for a quarter-round.
        val dx = rad_x * (1 - 0.5522847f)
        val dy = rad_y * (1 - 0.5522847f)

        // The path starts at the bottom edge next to the bottom-left corner. It runs clockwise in
        // screen coordinates: left edge, top, right edge, then back along the bottom.
        path.moveTo(left + rad_x, bottom)
        path.cubicTo(left + dx, bottom, left, bottom - dy, left, bottom - rad_y)
        path.lineTo(left, top + rad_y)
        path.cubicTo(left, top + dy, left + dx, top, left + rad_x, top)
        path.lineTo(right - rad_x, top)
        path.cubicTo(right - dx, top, right, top + dy, right, top + rad_y)
        path.lineTo(right, bottom - rad_y)
        path.cubicTo(right, bottom - dy, right - dx, bottom, right - rad_x, bottom)
        path.lineTo(left + rad_x, bottom)
        path.close()
        return path
    }
}
