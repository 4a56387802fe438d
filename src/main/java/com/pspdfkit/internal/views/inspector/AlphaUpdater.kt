/*
 * Sets an annotation's alpha to a fixed value, returning false and leaving the annotation
 * untouched when its alpha already matches.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import kotlin.jvm.functions.Function1

internal class AlphaUpdater(private val newAlpha: Float) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        return if (annotation.alpha == newAlpha) {
            false
        } else {
            annotation.alpha = newAlpha
            true
        }
    }
}
