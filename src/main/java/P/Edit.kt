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
 * Built once on first access and cached in the file-level a. Later reads return the same instance.
 * The check-then-set is unsynchronized, so concurrent first reads may each build one.
 */
val b_3.Edit: d_2
    get() {
        if (a != null) {
            return a!!
        }
        a = run {
            // The 24-unit default size matches the 24x24 viewport, so path coordinates map one to
            // one at default size.
            val width = i_2.n(24.0f)
            val height = i_2.n(24.0f)
            val viewportWidth = 24.0f
            val viewportHeight = 24.0f
            val builder = d_2.a_2(
                name = "Outlined.Edit",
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
            // Two closed subpaths: the first is the hollow pencil body outline, the second the
            // solid pencil with its tip at 3,21. Path command letters follow the builder's own
            // methods. Keep the points in order, since each relative segment depends on the
            // previous endpoint.
            val pathBuilder = f_2().apply {
                i(14.06f, 9.02f)
                h(0.92f, 0.92f)
                g(5.92f, 19.0f)
                g(5.0f, 19.0f)
                m(-0.92f)
                h(9.06f, -9.06f)
                i(17.66f, 3.0f)
                c(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                h(-1.83f, 1.83f)
                h(3.75f, 3.75f)
                h(1.83f, -1.83f)
                c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                h(-2.34f, -2.34f)
                c(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
                a()

                i(14.06f, 6.19f)
                g(3.0f, 17.25f)
                g(3.0f, 21.0f)
                f(3.75f)
                g(17.81f, 9.94f)
                h(-3.75f, -3.75f)
                a()
            }

            // Fill only with no stroke, so the stroke width, cap, join and miter values have no
            // visible effect.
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

/**
 * Private to this file, so it does not clash with the cache of the same name in Info.kt.
 */
private var a: d_2? = null
