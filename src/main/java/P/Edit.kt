/*
 * Builds a 24 by 24 dp vector from one filled path and returns it through a cached extension
 * property on Icons.Outlined. On a cache miss, the getter configures an ImageVector.Builder and
 * traces three subpaths in viewport units. It adds them as a single black NonZero-filled path with
 * no stroke and stores the built result. The viewport matches the default size, so at that size
 * one viewport unit is one dp.
 */
package P

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Built once on first access and cached in the file-level _edit. Later reads return the same instance.
 * The check-then-set is unsynchronized, so concurrent first reads may each build one.
 */
val Icons.Outlined.Edit: ImageVector
    get() {
        if (_edit != null) {
            return _edit!!
        }
        _edit = run {
            val width = Dp(24.0f)
            val height = Dp(24.0f)
            val viewportWidth = 24.0f
            val viewportHeight = 24.0f
            val builder = ImageVector.Builder(
                name = "Outlined.Edit",
                defaultWidth = width,
                defaultHeight = height,
                viewportWidth = viewportWidth,
                viewportHeight = viewportHeight,
                autoMirror = false
            )

            val pathFillType = PathFillType.NonZero
            val pathBrush = SolidColor(Color.Black)
            val strokeLineCap = StrokeCap.Butt
            val strokeLineJoin = StrokeJoin.Bevel
            val pathBuilder = PathBuilder().apply {
                // Inner sliver with corners (14.06,9.02), (14.98,9.94), (5.92,19), (5,19) and
                // (5,18.08). It winds opposite to the outer band traced below, so under NonZero
                // the overlap sums to zero and shows as a hole.
                moveTo(14.06f, 9.02f)
                lineToRelative(0.92f, 0.92f)
                lineTo(5.92f, 19.0f)
                lineTo(5.0f, 19.0f)
                verticalLineToRelative(-0.92f)
                lineToRelative(9.06f, -9.06f)
                // Separate closed cap. Its lower edge runs from (15.13,5.12) to (18.88,8.87),
                // parallel to the band's top edge and offset from it, so the two shapes stay
                // apart.
                moveTo(17.66f, 3.0f)
                curveToRelative(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                lineToRelative(-1.83f, 1.83f)
                lineToRelative(3.75f, 3.75f)
                lineToRelative(1.83f, -1.83f)
                curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                lineToRelative(-2.34f, -2.34f)
                curveToRelative(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
                close()

                // Outer band with corners (14.06,6.19), (3,17.25), (3,21), (6.75,21) and
                // (17.81,9.94). The final relative step of (-3.75,-3.75) lands back on the start
                // before close.
                moveTo(14.06f, 6.19f)
                lineTo(3.0f, 17.25f)
                lineTo(3.0f, 21.0f)
                horizontalLineToRelative(3.75f)
                lineTo(17.81f, 9.94f)
                lineToRelative(-3.75f, -3.75f)
                close()
            }

            // Stroke is null, so the stroke cap, join, width and miter passed here have no visible
            // effect and only the fill draws.
            builder.addPath(
                pathData = pathBuilder.nodes,
                name = "",
                fill = pathBrush,
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = strokeLineCap,
                strokeLineJoin = strokeLineJoin,
                strokeLineMiter = 1.0f,
                pathFillType = pathFillType
            )

            builder.build()
        }
        return _edit!!
    }

private var _edit: ImageVector? = null
