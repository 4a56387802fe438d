/*
 * Replaces an annotation's start line end while keeping its current end type; on success the kept
 * end type is stored in the shared reference.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.LineEndType
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

internal class StartLineEndUpdater(private val value: LineEndType, private val lineEnd2: Ref.ObjectRef<LineEndType>) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        val lineEndTypes = PresentationUtils.getLineEnds(annotation) ?: return false
        val lineEndTypesResult = PresentationUtils.setLineEnds(annotation, value, lineEndTypes.second)
        if (lineEndTypesResult) {
            // The reference is written only on success, so it keeps its prior value after a failed
            // update.
            lineEnd2.element = lineEndTypes.second
            return true
        } else {
            return false
        }
    }
}
