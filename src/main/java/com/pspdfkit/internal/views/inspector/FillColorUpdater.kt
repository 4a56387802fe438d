/*
 * Sets an annotation's fill color to a fixed value and always reports that the annotation changed.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import kotlin.jvm.functions.Function1

internal class FillColorUpdater(private val value: Int) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.fillColor = value
        return true
    }
}
