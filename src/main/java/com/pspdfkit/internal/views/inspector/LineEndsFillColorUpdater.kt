/*
 * Writes a fixed value to the annotation's fill color and always reports a change, without
 * comparing against the old color.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import kotlin.jvm.functions.Function1

internal class LineEndsFillColorUpdater(private val value: Int) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.fillColor = value
        return true
    }
}
