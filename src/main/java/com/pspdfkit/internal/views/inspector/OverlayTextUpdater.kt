/*
 * Sets an annotation's overlay text through a helper, whose result decides whether the annotation
 * is reported as changed.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1

internal class OverlayTextUpdater(private val value: String) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        return PresentationUtils.setAnnotationOverlayText(annotation, value)
    }
}
