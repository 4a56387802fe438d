/*
 * Applies a chosen font to an annotation through a helper, passing it the annotation's page size
 * and the fragment's annotation configuration; the helper's result is returned.
 */
package com.pspdfkit.internal.views.inspector

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.utilities.PresentationUtils
import com.pspdfkit.ui.fonts.Font
import kotlin.jvm.functions.Function1

internal class FontUpdater(private val selectedFont: Font, private val factory: AnnotationEditingInspectorFactory) : Function1<Annotation, Boolean> {
    override operator fun invoke(annotation: Annotation): Boolean {
        val document = factory.controller.fragment.document
        // The page size stays null when the fragment has no document.
        val pageSize = document?.getPageSize(annotation.pageIndex)
        return PresentationUtils.setAnnotationFont(annotation, selectedFont, pageSize, factory.controller.fragment.annotationConfiguration)
    }
}
