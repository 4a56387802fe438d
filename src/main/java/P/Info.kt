/*
 * Builds a 24 by 24 dp filled vector and caches it behind an extension property on Icons.Outlined,
 * with the same build-then-store getter flow as Edit. All four subpaths go into one black NonZero
 * path with no stroke. What shows therefore depends on each subpath's winding: two circles wound
 * in opposite directions leave a ring 2 units wide, and two bars sit inside it.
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
 * Lazily built once and cached in this file's private _info, with the same unsynchronized
 * check-then-set as Edit.
 */
val Icons.Outlined.Info: ImageVector
    get() {
        if (_info != null) {
            return _info!!
        }
        _info = run {
            val width = Dp(24.0f)
            val height = Dp(24.0f)
            val viewportWidth = 24.0f
            val viewportHeight = 24.0f
            val builder = ImageVector.Builder(
                name = "Outlined.Info",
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
                // i-shaped dot at top
                moveTo(11.0f, 7.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(-2.0f)
                close()
                
                // Bar 2 wide and 6 tall, from (11,11) to (13,17), wound like the square above.
                moveTo(11.0f, 11.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-2.0f)
                close()
                
                // outer circle
                moveTo(12.0f, 2.0f)
                // Radius 10 around (12,12). Each reflective curve mirrors the previous second
                // control point through the current point. After control (2,6.48) ending at
                // (2,12), the implied first control is (2,17.52), and the relative arguments give
                // (6.48,22) and end at (12,22).
                curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                close()
                
                // Radius-8 circle traced bottom, left, top, right, the reverse of the outer
                // circle, so NonZero cancels it and leaves a 2-unit ring.
                moveTo(12.0f, 20.0f)
                curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                close()
            }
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
        return _info!!
    }

private var _info: ImageVector? = null
