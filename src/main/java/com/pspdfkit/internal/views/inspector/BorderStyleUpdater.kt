/*
 * Writes the border style from a chosen preset onto an annotation and always reports a change,
 * without checking the current style.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.inspector.views.BorderStylePreset
import kotlin.jvm.functions.Function1

internal class BorderStyleUpdater(private val value: BorderStylePreset) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.borderStyle = value.borderStyle
        return true
    }
}
