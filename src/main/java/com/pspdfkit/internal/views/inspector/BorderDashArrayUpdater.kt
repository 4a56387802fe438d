/*
 * Copies the dash array of a chosen border style preset onto an annotation and always reports a
 * change, even when the values are equal.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.inspector.views.BorderStylePreset
import kotlin.jvm.functions.Function1

internal class BorderDashArrayUpdater(private val value: BorderStylePreset) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.borderDashArray = value.dashArray
        return true
    }
}
