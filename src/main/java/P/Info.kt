package P

import M.b_2.b_3
import P0.i_2
import j0.d2_2
import j0.e2_2
import j0.f2_2
import j0.v0_2
import n0.d_2
import n0.f_2
import n0.o_2

/**
 * Lazily built once and cached in this file's private a, with the same unsynchronized
 * check-then-set as Edit.
 */
val b_3.Info: d_2
    get() {
        if (a != null) {
            return a!!
        }
        a = run {
            val width = i_2.n(24.0f)
            val height = i_2.n(24.0f)
            val viewportWidth = 24.0f
            val viewportHeight = 24.0f
            val builder = d_2.a_2(
                name = "Outlined.Info",
                defaultWidth = width,
                defaultHeight = height,
                viewportWidth = viewportWidth,
                viewportHeight = viewportHeight,
                autoMirror = false
            )
            val pathFillType = o_2.b()
            val pathBrush = d2_2(v0_2.b.a(), null)
            val strokeLineCap = e2_2.a.a()
            val strokeLineJoin = f2_2.a.a()
            // Four closed subpaths are drawn with one fill type. The inner circle of radius 8 sits
            // inside the radius-10 outer circle, so their overlap renders as a ring rather than a
            // solid disc.
            val pathBuilder = f_2().apply {
                // i-shaped dot at top
                i(11.0f, 7.0f)
                f(2.0f)
                m(2.0f)
                f(-2.0f)
                a()
                
                // The bar runs from y 11 to 17: a 2-wide rectangle with a height of 6.
                i(11.0f, 11.0f)
                f(2.0f)
                m(6.0f)
                f(-2.0f)
                a()
                
                // outer circle
                i(12.0f, 2.0f)
                // Starting at the top point 12,2, four quarter arcs of radius 10 trace the outer
                // circle around the centre 12,12.
                b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                k(4.48f, 10.0f, 10.0f, 10.0f)
                k(10.0f, -4.48f, 10.0f, -10.0f)
                j(17.52f, 2.0f, 12.0f, 2.0f)
                a()
                
                // Starting at the bottom point 12,20, the inner circle of radius 8 is traced,
                // forming the ring's hole.
                i(12.0f, 20.0f)
                c(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                k(3.59f, -8.0f, 8.0f, -8.0f)
                k(8.0f, 3.59f, 8.0f, 8.0f)
                k(-3.59f, 8.0f, -8.0f, 8.0f)
                a()
            }
            builder.d(
                pathData = pathBuilder.d(),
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
            builder.f()
        }
        return a!!
    }

private var a: d_2? = null
