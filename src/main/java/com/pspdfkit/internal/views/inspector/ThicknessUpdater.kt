/*
 * Sets an annotation's thickness through a helper, giving it the annotation's page size and the
 * fragment's annotation configuration, and returns the helper's result.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.utilities.PresentationUtils
import kotlin.jvm.functions.Function1

internal class ThicknessUpdater(private val value: Int, private val factory: AnnotationEditingInspectorFactory) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        val document = factory.controller.fragment.document
        // The page size stays null when the fragment has no document.
        val pageSize = document?.getPageSize(annotation.pageIndex)
        return PresentationUtils.setAnnotationThickness(annotation, value, pageSize, factory.controller.fragment.annotationConfiguration)
    }
}
