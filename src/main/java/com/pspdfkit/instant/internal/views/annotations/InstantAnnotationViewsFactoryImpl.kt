/*
 * Chooses annotation views for an Instant PDF fragment. Stamp annotations with a bitmap get pooled
 * InstantAssetAnnotationView instances, and all other annotations go to the base factory. A view
 * is taken from the recycler, bound to its annotation and added to the base's rendered-views set
 * when the base check says it is rendered. Recycling undoes both steps, and the compatibility
 * check ties every stamp to InstantAssetAnnotationView.
 */
package com.pspdfkit.instant.internal.views.annotations

import android.content.Context
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.instant.ui.InstantPdfFragment
import com.pspdfkit.internal.utilities.recycler.Recycler
import com.pspdfkit.internal.views.annotations.AnnotationView
import com.pspdfkit.internal.views.annotations.AnnotationViewsFactoryImpl
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy

/**
 * This class extends the default [AnnotationViewsFactoryImpl] class by creating [InstantAssetAnnotationView]s for
 * [StampAnnotation]s that have a bitmap.
 */
internal class InstantAnnotationViewsFactoryImpl(context: Context, fragment: InstantPdfFragment, configuration: PdfConfiguration) : AnnotationViewsFactoryImpl(context, fragment, configuration) {

    /** [Recycler] instance for image stamp annotation views. */
    private val imageStampAnnotationViewRecycler: Recycler<InstantAssetAnnotationView> = Recycler(3)

    override fun createAnnotationView(
        annotation: Annotation,
        annotationRenderStrategy: AnnotationOverlayRenderStrategy.Strategy
    ): AnnotationView<*> {
        // The document is needed to build the view, so calling this while no document is loaded
        // throws IllegalStateException.
        val document: PdfDocument = pdfFragment.document ?: throw IllegalStateException("Annotation view can be created only while document is loaded!")

        // The type check runs first, so the cast is only reached for stamps.
        if (annotation.type == AnnotationType.STAMP && (annotation as StampAnnotation).hasBitmap()) {
            // get reuses a pooled view if one is available, otherwise the lambda builds a new one.
            return imageStampAnnotationViewRecycler.get {
                InstantAssetAnnotationView(context, configuration, document)
            }.apply {
                setAnnotation(annotation)

                // Only views the base factory classes as rendered are tracked, which lets
                // recycleAnnotationView remove them again.
                if (isRenderedAnnotationView(this)) {
                    renderedAnnotationViews.add(this)
                }
            }
        }
        return super.createAnnotationView(annotation, annotationRenderStrategy)
    }

    override fun isAnnotationViewCompatibleWithAnnotationRenderStrategy(annotationView: AnnotationView<*>): Boolean {
        // A view with no bound annotation counts as incompatible.
        val annotation = annotationView.getAnnotation() ?: return false

        return if (annotation.type == AnnotationType.STAMP) {
            annotationView is InstantAssetAnnotationView
        } else super.isAnnotationViewCompatibleWithAnnotationRenderStrategy(annotationView)
    }

    override fun recycleAnnotationView(annotationView: AnnotationView<*>) {
        if (annotationView is InstantAssetAnnotationView) {
            // Asset views return to this factory's own pool and leave the rendered set, while
            // other views follow the base path.
            imageStampAnnotationViewRecycler.recycle(annotationView)
            renderedAnnotationViews.remove(annotationView)
        } else {
            super.recycleAnnotationView(annotationView)
        }
    }
}
