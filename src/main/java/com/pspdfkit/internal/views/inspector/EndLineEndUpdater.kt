/*
 * Replaces an annotation's end line end while keeping its current start type; on success the kept
 * start type is stored in the shared reference.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

internal class EndLineEndUpdater(private val value: LineEndType, private val lineEnd1: Ref.ObjectRef<LineEndType>) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        val lineEndTypes = PresentationUtils.getLineEnds(annotation) ?: return false
        val lineEndTypesResult = PresentationUtils.setLineEnds(annotation, lineEndTypes.first, value)
        if (lineEndTypesResult) {
            // The reference is written only on success, so it keeps its prior value after a failed
            // update.
            lineEnd1.element = lineEndTypes.first
            return true
        } else {
            return false
        }
    }
}
