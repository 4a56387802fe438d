/*
 * Copies a text style onto a paint receiver: size, typeface, locale, font features, scale and
 * skew, several receiver calls, and then letter spacing. It finally returns, from buildSpanStyle,
 * a leftover style for letter spacing, background and baseline shift, or null when none applies.
 * applyTextMotion sets the subpixel and hinting flags separately.
 */
package app.textstyle

import D0.C_2
import I0.A_2
import I0.B_2
import I0.F_2
import I0.p_2
import L0.g_2
import O0.t_2
import P0.x_2
import P0.z_2
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import i0.l_2
import j0.v0_2

/**
 * Applies properties of [style] to this paint instance.
 * @param style span style that will be applied to this paint.
 */
internal fun g_2.applyTextStyle(
    style: C_2,
    resolveTypeface: (p_2?, F_2, A_2, B_2) -> Typeface,
    density: P0.e_2,
    requiresLetterSpacing: Boolean
): C_2? {
    // The order of applying letterSpacing and fontSize to this paint matters.
    // If the letterSpacing is in Sp, it is relative to fontSize.
    // Hence, the letterSpacing should be set after fontSize has been set.
    val fontSizeType = x_2.g(style.k())
    val unitTypes = z_2.b
    // The first branch replaces textSize with the density-converted value, and the second scales
    // the size already on the paint: a textSize of 40 with a value of 1.5 gives 60.
    if (z_2.g(fontSizeType, unitTypes.b())) {
        textSize = density.l0(style.k())
    } else if (z_2.g(fontSizeType, unitTypes.a())) {
        textSize *= x_2.h(style.k())
    }

    // The typeface is resolved only when needsTypeface finds one of its three properties set;
    // otherwise the paint keeps its current typeface.
    if (style.needsTypeface()) {
        val fontStyle = style.l()
        val fontSynthesis = style.m()
        typeface = resolveTypeface(
            style.i(),
            style.n() ?: F_2.n.d(),
            A_2.c(fontStyle?.i() ?: A_2.b.b()),
            B_2.e(fontSynthesis?.m() ?: B_2.b.a())
        )
    }
    // From API 24 the whole value goes to M0.e_2.a.b. Older releases get a single textLocale: the
    // first entry, or K0.h_2.b.a() when the value is empty.
    if (style.p() != null && style.p() != K0.i_2.o.a()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            M0.e_2.a.b(this, style.p())
        } else {
            textLocale = M0.a_2.a(if (style.p().isEmpty()) K0.h_2.b.a() else style.p().g(0))
        }
    }
    // A null or empty value leaves the paint's font feature settings as they were.
    if (style.j() != null && style.j() != "") {
        fontFeatureSettings = style.j()
    }
    if (style.u() != null &&
        style.u() != O0.p_2.c.a()
    ) {
        // Scale multiplies and skew adds onto the paint's current values, so textScaleX 1.0 with
        // b() of 2 becomes 2.0.
        textScaleX *= style.u().b()
        textSkewX += style.u().c()
    }
    d(style.g())
    c(style.f(), l_2.b.a(), style.c())
    f(style.r())
    g(style.s())
    e(style.h())
    if (z_2.g(x_2.g(style.o()), unitTypes.b())) {
        if (x_2.h(style.o()) != 0F) {
            // Paint letter spacing is in ems, so the pixel value is divided by the scaled text
            // size: 4 px at textSize 40 and textScaleX 1 gives 0.1. This is why size and scale are
            // set first.
            val newScale = textSize * textScaleX
            val letterSpacingPx = density.l0(style.o())
            // Avoid dividing by a zero scale
            if (newScale != 0F) {
                letterSpacing = (letterSpacingPx / newScale)
            }
        }
    } else if (z_2.g(x_2.g(style.o()), unitTypes.a())) {
        letterSpacing = x_2.h(style.o())
    }
    return buildSpanStyle(style.o(), requiresLetterSpacing, style.d(), style.e())
}

/**
 * Returns [Float.MIN_VALUE] in place of a zero blur radius, otherwise the given value.
 */
internal fun sanitizeBlurRadius(blurRadius: Float) = if (blurRadius == 0f) Float.MIN_VALUE else blurRadius

private fun buildSpanStyle(
    letterSpacing: Long,
    requiresLetterSpacing: Boolean,
    background: Long,
    baselineShift: O0.a_2?
): C_2? {
    // Letter spacing is carried over only when the caller asks for it, the value is non-zero and
    // it is of the density-converted type, so both the paint and the returned style then hold it.
    val setLetterSpacing = requiresLetterSpacing &&
            z_2.g(x_2.g(letterSpacing), z_2.b.b()) &&
            x_2.h(letterSpacing) != 0F

    val colors = v0_2.b
    val setBackground = !v0_2.u(background, colors.h()) && !v0_2.u(background, colors.g())
    val setBaselineShift = baselineShift != null && !O0.a_2.e(baselineShift.h(), O0.a_2.b.a())
    return if (setLetterSpacing || setBackground || setBaselineShift) {
        C_2(
            0L, 0L, null, null, null, null, null,
            if (setLetterSpacing) letterSpacing else x_2.b.a(),
            if (setBaselineShift) baselineShift else null,
            null, null,
            if (setBackground) background else colors.h(),
            null, null, null, null, 63103, null
        )
    } else null
}

internal fun C_2.needsTypeface(): Boolean = i() != null || l() != null ||
        n() != null

internal fun g_2.applyTextMotion(textMotion: t_2?) {
    val motion = textMotion ?: t_2.c.a()
    flags = if (motion.c()) flags or Paint.SUBPIXEL_TEXT_FLAG else flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    val hintingMode = motion.b()
    val hintingModes = t_2.b_2.a
    // Only the first mode sets LINEAR_TEXT_FLAG. No branch clears that flag, and a mode that
    // matches none of the branches leaves hinting unchanged.
    if (t_2.b_2.e(hintingMode, hintingModes.b())) {
        flags = flags or Paint.LINEAR_TEXT_FLAG
        hinting = Paint.HINTING_OFF
    } else if (t_2.b_2.e(hintingMode, hintingModes.a())) {
        hinting = Paint.HINTING_ON
    } else if (t_2.b_2.e(hintingMode, hintingModes.c())) {
        hinting = Paint.HINTING_OFF
    }
}
