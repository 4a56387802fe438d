/*
 * Turns repeating of an annotation's overlay text on or off through a helper, and returns that
 * helper's result as the change flag.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1

internal class RepeatOverlayTextUpdater(private val isSelected: Boolean) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        return PresentationUtils.setAnnotationRepeatOverlayText(annotation, isSelected)
    }
}
