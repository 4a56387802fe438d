/*
 * Copies a preset's border effect and its intensity onto an annotation, always reporting a change
 * without comparing against the existing values.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.inspector.views.BorderStylePreset
import kotlin.jvm.functions.Function1

internal class BorderEffectUpdater(private val value: BorderStylePreset) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        annotation.borderEffectIntensity = value.borderEffectIntensity
        annotation.borderEffect = value.borderEffect
        return true
    }
}
