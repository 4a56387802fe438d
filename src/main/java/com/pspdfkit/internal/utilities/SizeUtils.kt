/*
 * Converts between pixels and Compose dp or sp units inside the given Density's scope, where the
 * labelled receivers keep the converted number distinct from the Density receiver.
 */
package com.pspdfkit.internal.utilities

import androidx.annotation.RestrictTo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Suppress("NOTHING_TO_INLINE")
internal inline fun Dp.dpToPx(density: Density): Float {
    return with(density) {
        this@dpToPx.toPx()
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Suppress("NOTHING_TO_INLINE")
internal inline fun Float.pxToDp(density: Density): Dp {
    return with(density) {
        this@pxToDp.toDp()
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Suppress("NOTHING_TO_INLINE")
internal inline fun Float.pxToSp(density: Density): TextUnit {
    // The pixel value is divided by density times fontScale: density 2 and fontScale 1.5 turn 30
    // px into 10 sp.
    return with(density) {
        this@pxToSp.toSp()
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Suppress("NOTHING_TO_INLINE")
internal inline fun Int.pxToDp(density: Density): Dp {
    // The outer Int is the implicit receiver here, so density 2 turns 30 px into 15 dp.
    return with(density) {
        toDp()
    }
}
