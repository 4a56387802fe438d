/*
 * Creates, hands out and takes back the overlay views drawn for annotations on a PDF page, picking
 * a view class from the annotation type and the current overlay render strategy.
 * createAnnotationView takes a pooled or new view from a per-class Recycler, binds the annotation,
 * and starts a background check whose focusability result is applied on the main thread.
 * recycleAnnotationView detaches a view and returns it to the pool of its class. Views that are
 * RenderedAnnotationView or ShapeAnnotationView are tracked in a list, and their summed
 * approximate memory usage gates canCreateViewForAnnotation. onDestroyViews cancels pending
 * focusability work and drops all listeners.
 */
package com.pspdfkit.internal.views.annotations

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.forms.FormType
import com.pspdfkit.forms.PushButtonFormElement
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.utilities.ListenerCollection
import com.pspdfkit.internal.utilities.PresentationUtils
import com.pspdfkit.internal.utilities.asInternalDocument
import com.pspdfkit.internal.utilities.recycler.Recycler
import com.pspdfkit.internal.utilities.threading.RxJavaUtils
import com.pspdfkit.internal.views.page.helpers.OverlayModeUtils
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.annotations.AnnotationViewsListener
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The context, fragment and configuration are exposed as protected properties, so subclasses
 * overriding the two-argument createAnnotationView can reach them.
 */
internal open class AnnotationViewsFactoryImpl(context: Context, pdfFragment: PdfFragment, configuration: PdfConfiguration) : AnnotationViewsFactory {
    protected val context: Context = context
    protected val pdfFragment: PdfFragment = pdfFragment
    protected val configuration: PdfConfiguration = configuration
    /**
     * Holds the subscriptions of focusability checks that have not finished yet; disposing it in
     * onDestroyViews cancels them before they touch their views.
     */
    private val uiContextDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Read on every createAnnotationView and compatibility check, so replacing it affects only
     * views created or checked afterwards.
     */
    private var annotationOverlayRenderStrategy: AnnotationOverlayRenderStrategy = DEFAULT_ANNOTATION_OVERLAY_RENDER_STRATEGY
    /**
     * One pool per concrete view class: recycleAnnotationView must send each view to the pool of
     * its exact class, or a later get could hand back a view of the wrong type. Each pool is built
     * with the same capacity argument.
     */
    private val iconAnnotationViewRecycler: Recycler<IconAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val soundAnnotationViewRecycler: Recycler<SoundAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val markupAnnotationViewRecycler: Recycler<RenderedMarkupAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val renderedAnnotationViewRecycler: Recycler<RenderedAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val freeTextAnnotationViewRecycler: Recycler<ScalableFreeTextAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val freeTextCalloutViewRecycler: Recycler<FreeTextCalloutAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val shapeAnnotationViewRecycler: Recycler<ShapeAnnotationView> = Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    private val renderedRedactionAnnotationViewRecycler: Recycler<RenderedRedactionAnnotationView> =
        Recycler(MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE)
    /**
     * Gets RenderedAnnotationView and ShapeAnnotationView instances added in createAnnotationView
     * and removed in recycleAnnotationView; a view that is never recycled stays listed and keeps
     * counting toward the memory sum.
     */
    protected val renderedAnnotationViews: MutableList<AnnotationView<*>> = ArrayList()
    private val listeners: ListenerCollection<AnnotationViewsListener> = ListenerCollection()

    private fun getOverlayRenderStrategy(annotation: Annotation): AnnotationOverlayRenderStrategy.Strategy =
        annotationOverlayRenderStrategy.getOverlayRenderStrategy(annotation)

    /**
     * Recomputed on every read by walking the whole list, so an empty list gives 0; three views
     * reporting 2, 3 and 5 give 10.
     */
    private val overlayViewsMemoryUsage: Int
        get() {
            var usage = 0
            for (annotationView in renderedAnnotationViews) {
                usage += annotationView.approximateMemoryUsage
            }
            return usage
        }

    /**
     * A widget with no form element is never focusable, a push button only when it carries an
     * action, and any other field type unless it is a signature field. For example a text field
     * gives true, a signature field false, and a push button without an action false.
     */
    private fun isFocusableWidgetAnnotation(widgetAnnotation: WidgetAnnotation): Boolean {
        val formElement = widgetAnnotation.formElement ?: return false
        if (formElement.type != FormType.PUSHBUTTON) {
            return formElement.type != FormType.SIGNATURE
        }
        // The cast holds because the type was just checked to be PUSHBUTTON.
        return if ((formElement as PushButtonFormElement).action != null) true else false
    }

    /**
     * Passes the same annotation and EditText, possibly null, to each registered listener in the
     * collection's iteration order.
     */
    private fun notifyEditTextViewCreated(annotation: Annotation, editText: EditText?) {
        val listener = listeners.iterator()
        while (listener.hasNext()) {
            listener.next().onAnnotationEditTextViewCreated(annotation, editText)
        }
    }

    /**
     * The callable runs only on subscription, on the document's metadata scheduler rather than the
     * caller's thread. The result is true only when the annotation is editable and the feature
     * check allows editing it; widgets also need forms enabled and must pass
     * isFocusableWidgetAnnotation.
     */
    private fun shouldBeFocusable(document: PdfDocument, annotation: Annotation): Single<Boolean> {
        return Single.fromCallable {
            val isEditable = PresentationUtils.isAnnotationEditable(annotation)
            var shouldBeFocusable =
                isEditable && Modules.getFeatures().canEditAnnotation(configuration, annotation)

            val isAnnotationCreatingAndEditingEnabled =
                Modules.getFeatures().hasFormsLicenseAndIsEnabled(configuration)
            // Example: an editable text-field widget with forms disabled gives false even though
            // canEditAnnotation returned true.
            if (annotation is WidgetAnnotation) {
                // if editing forms is not enabled, then widgets cannot be focusable
                shouldBeFocusable =
                    shouldBeFocusable && isAnnotationCreatingAndEditingEnabled && isFocusableWidgetAnnotation(annotation)
            }
            shouldBeFocusable
        }.subscribeOn(document.asInternalDocument().getMetadataScheduler(3))
    }

    override fun addAnnotationViewsListener(listener: AnnotationViewsListener) {
        listeners.add(listener)
    }

    /**
     * Annotations that need no rendered view are always allowed; the others only while usage is
     * strictly below the limit, so a limit of 100 with usage at exactly 100 gives false.
     */
    override fun canCreateViewForAnnotation(annotation: Annotation): Boolean {
        return !hasRenderedAnnotationView(annotation) ||
            overlayViewsMemoryUsage < Modules.getRenderingPolicy().getOverlayViewsMemoryLimit()
    }

    /**
     * Final: it always resolves the strategy from the current strategy object and then calls the
     * overridable overload.
     */
    final override fun createAnnotationView(annotation: Annotation): AnnotationView<*> {
        return createAnnotationView(annotation, getOverlayRenderStrategy(annotation))
    }

    /**
     * Throws when no document is loaded. An annotation with an appearance stream generator always
     * ends up with a RenderedAnnotationView. Under AP_STREAM_RENDERING only sound, markup and
     * redact types get their own classes; otherwise notes, files, free text and shapes do too, and
     * every unmatched type falls back to RenderedAnnotationView.
     */
    override fun createAnnotationView(
        annotation: Annotation,
        annotationRenderStrategy: AnnotationOverlayRenderStrategy.Strategy
    ): AnnotationView<*> {
        val document = pdfFragment.getDocument()
            ?: throw IllegalStateException("Annotation view can be created only while document is loaded!")

        var view: AnnotationView<*>? = null
        // With a generator the type switch is skipped entirely and the fallback below supplies the
        // view.
        if (annotation.appearanceStreamGenerator == null) {
            if (annotationRenderStrategy == AnnotationOverlayRenderStrategy.Strategy.AP_STREAM_RENDERING) {
                view = when (annotation.type) {
                    AnnotationType.SOUND -> soundAnnotationViewRecycler.get { SoundAnnotationView(context, configuration) }
                    AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> markupAnnotationViewRecycler.get {
                        RenderedMarkupAnnotationView(
                            context,
                            configuration,
                            document
                        )
                    }

                    AnnotationType.REDACT -> renderedRedactionAnnotationViewRecycler.get {
                        RenderedRedactionAnnotationView(
                            context,
                            configuration,
                            pdfFragment
                        )
                    }

                    else -> null
                }
            } else {
                view = when (annotation.type) {
                    AnnotationType.SOUND -> soundAnnotationViewRecycler.get { SoundAnnotationView(context, configuration) }
                    AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> markupAnnotationViewRecycler.get {
                        RenderedMarkupAnnotationView(
                            context,
                            configuration,
                            document
                        )
                    }

                    AnnotationType.REDACT -> renderedRedactionAnnotationViewRecycler.get {
                        RenderedRedactionAnnotationView(
                            context,
                            configuration,
                            pdfFragment
                        )
                    }

                    AnnotationType.NOTE, AnnotationType.FILE -> iconAnnotationViewRecycler.get {
                        IconAnnotationView(
                            context,
                            configuration
                        )
                    }

                    // The cast holds because the type is FREETEXT. The callout intent selects the
                    // callout pool, and because FreeTextCalloutAnnotationView is assigned to a
                    // ScalableFreeTextAnnotationView it goes through the same notification below.
                    AnnotationType.FREETEXT -> {
                        val isCallout =
                            (annotation as FreeTextAnnotation).getIntent() == FreeTextAnnotation.FreeTextAnnotationIntent.FREE_TEXT_CALLOUT
                        val result: ScalableFreeTextAnnotationView
                        if (isCallout) {
                            result =
                                freeTextCalloutViewRecycler.get {
                                    FreeTextCalloutAnnotationView(
                                        context,
                                        document,
                                        configuration,
                                        pdfFragment.annotationConfiguration
                                    )
                                }
                        } else {
                            result = freeTextAnnotationViewRecycler.get {
                                ScalableFreeTextAnnotationView(
                                    context,
                                    document,
                                    configuration,
                                    pdfFragment.annotationConfiguration
                                )
                            }
                        }
                        // Listeners hear about the EditText each time a free-text view is handed
                        // out, whether it is new or pooled.
                        notifyEditTextViewCreated(annotation, result.asFreeTextAnnotationView())
                        result
                    }

                    // Shape views take the fragment's document view from its view coordinator when
                    // they are constructed.
                    AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE, AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK -> shapeAnnotationViewRecycler.get {
                        ShapeAnnotationView(
                            context,
                            configuration,
                            pdfFragment.internal.getViewCoordinator().getDocumentView()
                        )
                    }

                    else -> null
                }
            }
        }

        // Fallback for types with no dedicated view, for annotations with a generator, and for
        // types only handled outside AP_STREAM_RENDERING. The annotation is bound through an
        // unchecked cast to the generic view type.
        val annotationView: AnnotationView<*>? =
            view ?: renderedAnnotationViewRecycler.get { RenderedAnnotationView(context, configuration, document) }
        (annotationView as AnnotationView<Annotation>).setAnnotation(annotation)
        // Focusability is computed in the background and applied on the main thread.
        lateinit var disposable: Disposable
        // The disposable removes itself from uiContextDisposable when it finishes or is disposed, so
        // the composite does not keep one entry for every view ever created. It is declared lateinit
        // because the doFinally lambda must refer to it before the assignment finishes.
        disposable = shouldBeFocusable(document, annotation)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { uiContextDisposable.remove(disposable) }
            .subscribe(Consumer { isFocusable: Boolean ->
                annotationView.asView().setFocusable(
                    isFocusable
                )
            })
        // Registering in the composite lets onDestroyViews cancel a check that has not yet reached
        // the main thread.
        RxJavaUtils.addTo(disposable, uiContextDisposable)

        // Only these tracked views count toward the memory limit in canCreateViewForAnnotation.
        if (isRenderedAnnotationView(annotationView)) {
            renderedAnnotationViews.add(annotationView)
        }
        return annotationView
    }

    /**
     * Answers whether a recycled or existing view still matches the current strategy for its
     * annotation. NOTE, FILE, FREETEXT and shape types switch between a
     * RenderedAnnotationView and their own view class depending on AP_STREAM_RENDERING. Sound,
     * markup and redact always use their own view class, and unknown types always match.
     */
    override fun isAnnotationViewCompatibleWithAnnotationRenderStrategy(annotationView: AnnotationView<*>): Boolean {
        // A view with no bound annotation is never compatible, whatever its class.
        val annotation: Annotation = annotationView.getAnnotation() ?: return false
        val renderStrategy: AnnotationOverlayRenderStrategy.Strategy =
            getOverlayRenderStrategy(annotation)

        return when (annotation.type) {
            AnnotationType.NOTE, AnnotationType.FILE -> if (renderStrategy == AnnotationOverlayRenderStrategy.Strategy.AP_STREAM_RENDERING) annotationView is RenderedAnnotationView else annotationView is IconAnnotationView
            AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY -> annotationView is RenderedMarkupAnnotationView
            AnnotationType.REDACT -> annotationView is RenderedRedactionAnnotationView
            // A FreeTextCalloutAnnotationView also passes the ScalableFreeTextAnnotationView
            // check, since it is used as that type.
            AnnotationType.FREETEXT -> if (renderStrategy == AnnotationOverlayRenderStrategy.Strategy.AP_STREAM_RENDERING) annotationView is RenderedAnnotationView else annotationView is ScalableFreeTextAnnotationView
            AnnotationType.SOUND -> annotationView is SoundAnnotationView
            AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE, AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK -> if (renderStrategy == AnnotationOverlayRenderStrategy.Strategy.AP_STREAM_RENDERING) annotationView is RenderedAnnotationView else annotationView is ShapeAnnotationView
            else -> true
        }
    }

    /**
     * Uses is checks, so subclasses of either class are counted as well.
     */
    protected fun isRenderedAnnotationView(annotationView: AnnotationView<*>): Boolean {
        return annotationView is RenderedAnnotationView || annotationView is ShapeAnnotationView
    }

    /**
     * Pending focusability checks are cancelled, so their views keep their current focusability,
     * and free-text creation stops notifying anyone.
     */
    public override fun onDestroyViews() {
        uiContextDisposable.dispose()
        listeners.clear()
    }

    /**
     * The view is removed from its parent before pooling, since Android refuses to add a view that
     * still has a parent when it is reused.
     */
    public override fun recycleAnnotationView(annotationView: AnnotationView<*>) {
        val parent = annotationView.asView().getParent() as ViewGroup?
        if (parent != null) {
            parent.removeView(annotationView.asView())
        }
        if (annotationView is IconAnnotationView) {
            iconAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is SoundAnnotationView) {
            soundAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is FreeTextCalloutAnnotationView) {
            freeTextCalloutViewRecycler.recycle(annotationView)
        } else if (annotationView is ScalableFreeTextAnnotationView) {
            freeTextAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is ShapeAnnotationView) {
            shapeAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is RenderedMarkupAnnotationView) {
            // Markup and redaction views are tested ahead of the general RenderedAnnotationView
            // branch. A view matching no branch is detached but not pooled.
            markupAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is RenderedRedactionAnnotationView) {
            renderedRedactionAnnotationViewRecycler.recycle(annotationView)
        } else if (annotationView is RenderedAnnotationView) {
            renderedAnnotationViewRecycler.recycle(annotationView)
        }

        // Removing the view here keeps the memory sum limited to views still in use.
        if (isRenderedAnnotationView(annotationView)) {
            renderedAnnotationViews.remove(annotationView)
        }
    }

    override fun removeAnnotationViewsListener(listener: AnnotationViewsListener) {
        listeners.remove(listener)
    }

    /**
     * Passing null resets to the default strategy instead of keeping the previous one.
     */
    override fun setAnnotationOverlayRenderStrategy(overlayRenderStrategy: AnnotationOverlayRenderStrategy?) {
        if (overlayRenderStrategy != null) {
            this.annotationOverlayRenderStrategy = overlayRenderStrategy
        } else {
            this.annotationOverlayRenderStrategy = DEFAULT_ANNOTATION_OVERLAY_RENDER_STRATEGY
        }
    }

    companion object {
        /**
         * Capacity argument passed to each of the per-class pools.
         */
        const val MAX_NUMBER_OF_RECYCLED_ANNOTATION_VIEWS_PER_TYPE: Int = 3

        /**
         * Returns PLATFORM_RENDERING for every annotation, so by default the view classes chosen
         * outside AP_STREAM_RENDERING are used.
         */
        private val DEFAULT_ANNOTATION_OVERLAY_RENDER_STRATEGY =
            AnnotationOverlayRenderStrategy { AnnotationOverlayRenderStrategy.Strategy.PLATFORM_RENDERING }

        fun getDEFAULT_ANNOTATION_OVERLAY_RENDER_STRATEGY(): AnnotationOverlayRenderStrategy {
            return DEFAULT_ANNOTATION_OVERLAY_RENDER_STRATEGY
        }

        /**
         * True when the annotation has an appearance stream generator or when OverlayModeUtils
         * reports its type as rendered; canCreateViewForAnnotation applies the memory limit only
         * in that case.
         */
        private fun hasRenderedAnnotationView(annotation: Annotation): Boolean {
            return annotation.appearanceStreamGenerator != null || OverlayModeUtils.hasRenderedAnnotationView(
                annotation.type
            )
        }
    }
}
