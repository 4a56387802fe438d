/*
 * Sets an annotation's main color to a fixed value and always reports the annotation as changed.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import kotlin.jvm.functions.Function1

internal class ForegroundColorUpdater(private val value: Int) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.color = value
        return true
    }
}
