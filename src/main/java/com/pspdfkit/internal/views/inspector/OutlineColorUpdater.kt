/*
 * Sets an annotation's outline color through a helper and always reports a change, without
 * checking the previous color.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1

internal class OutlineColorUpdater(private val value: Int) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        PresentationUtils.setAnnotationOutlineColor(annotation, value)
        return true
    }
}
