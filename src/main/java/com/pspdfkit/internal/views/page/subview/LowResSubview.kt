/*
 * Draws a reduced-size image of one page for a PageView, and fills the view with the configured
 * background colour until an image is ready. render() picks a bitmap size within a pixel budget
 * and builds render options on a background scheduler. It then tries the low-res bitmap cache,
 * falling back to a full page render. Each result reaches onNext, which installs it as
 * lowResBitmap, stores it in the cache and posts an invalidate. draw() reads the bitmap fields
 * under the instance lock and draws nothing but background until onPageReadyForDisplay() has been
 * called. recycle() cancels the pending render and releases both bitmaps.
 */
package com.pspdfkit.internal.views.page.subview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.datastructures.InternalSize
import com.pspdfkit.internal.rendering.PageRenderer
import com.pspdfkit.internal.rendering.options.InternalPageRenderConfig
import com.pspdfkit.internal.utilities.DeviceUtils
import com.pspdfkit.internal.utilities.DrawingUtils
import com.pspdfkit.internal.utilities.bitmap.ManagedBitmap
import com.pspdfkit.internal.utilities.threading.RxJavaUtils
import com.pspdfkit.internal.views.page.PageLayout
import com.pspdfkit.internal.views.page.PageView
import com.pspdfkit.utils.PdfLog
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import java.util.concurrent.Callable

internal class LowResSubview(
    pageView: PageView,
    configuration: PdfConfiguration,
) : PageView.Subview(pageView) {

    /**
     * Bitmap filtering smooths the upscaling of the small bitmap to the full view size in draw().
     */
    private val lowResBitmapPaint: Paint
    private val reusedPageSize: Rect

    private val backgroundColor: Int
    /**
     * Pixel budget for calculateLowResBitmapSize. It comes from fixedLowResRenderPixelCount when
     * that is set, otherwise from the device.
     */
    private val maximumRenderPixelCount: Int

    /**
     * Handle of the current render chain. isRendering treats any non-null value as a render in
     * progress.
     */
    private var lowResRenderDisposable: Disposable? = null
    private var lowResBitmap: ManagedBitmap? = null
    /**
     * The previous image, kept drawable from the moment render() clears lowResBitmap until the
     * next result arrives, so a re-render does not flash to the background colour.
     */
    private var bitmapToBeReplaced: ManagedBitmap? = null

    /**
     * Ensures that only the first result after binding reports onSubviewRendered(LowRes). Later
     * results only invalidate. recycle() resets it.
     */
    private var isInitialImageRendered = false
    private var isPageReadyForDisplay = false

    private fun getBitmapFromLowResCache(renderOptions: InternalPageRenderConfig): Maybe<Bitmap> {
        // A null from the cache makes Maybe.fromCallable complete empty, and render() turns that
        // empty case into a full page render through switchIfEmpty.
        return Maybe.fromCallable { Modules.getBitmapCache().lowResBitmapCache.getBitmap(renderOptions) }
    }

    private fun getFullPageRenderOptions(
        state: PageLayout.State,
        bitmapSize: InternalSize,
        isPageVisible: Boolean,
    ): Callable<InternalPageRenderConfig> {
        // Runs inside Single.fromCallable on the background scheduler, so the bitmap pool lookup
        // happens off the calling thread. The priority of 15 for a visible page or 5 otherwise
        // matches the scheduler priority chosen in render().
        return Callable {
            val reuseBitmap = Modules.getBitmapPool().getBitmap(bitmapSize.width, bitmapSize.height)

            return@Callable InternalPageRenderConfig.fromUserConfiguration(
                state.document,
                state.pageIndex,
                Size(bitmapSize.width, bitmapSize.height),
                state.pageRenderConfiguration,
            ).copy(
                reuseBitmap = reuseBitmap,
                priority = if (isPageVisible) 15 else 5,
                rendererExcludedAnnotations = state.rendererExcludedAnnotations,
                rendererExcludedAnnotationTypes = state.rendererExcludedAnnotationTypes!!,
                redactionPreviewEnabled = state.isRedactionPreviewEnabled,
                renderText = !state.dontRenderText,
            )
        }
    }

    private val isRendering: Boolean
        get() = lowResRenderDisposable != null

    private fun postInvalidateOnAnimation(actionToRunAfterInvalidate: Runnable?) {
        // The block runs on a later animation frame on the view's thread, so the optional action
        // runs after the redraw request, not before it.
        pageView.postOnAnimation {
            pageView.invalidate()
            actionToRunAfterInvalidate?.run()
        }
    }

    internal fun renderCachedBitmap(
        renderOptions: InternalPageRenderConfig,
        cachedBitmap: Bitmap,
    ): Flowable<RenderedBitmapResult> {
        // Stretches the cached bitmap over the whole target bitmap. The lock on the target bitmap
        // serialises this drawing with other code that synchronises on the same bitmap.
        var renderingFlowable = Single.fromCallable {
            val managedBitmap = ManagedBitmap(renderOptions.reuseBitmap, renderOptions.bitmapSize)
            synchronized(managedBitmap.bitmap) {
                val canvas = Canvas(managedBitmap.bitmap)
                canvas.drawBitmap(cachedBitmap, null, Rect(0, 0, managedBitmap.bitmap.width, managedBitmap.bitmap.height), null)
            }
            RenderedBitmapResult(managedBitmap, renderOptions)
        }.toFlowable()
        // Example: a cached 200x300 bitmap for a requested 400x600 emits twice. The scaled copy
        // arrives first and the sharp render second, so onNext runs twice and the second result
        // replaces the first.
        if (cachedBitmap.width != renderOptions.bitmapSize.width || cachedBitmap.height != renderOptions.bitmapSize.height) {
            // The cached bitmap has a different size, so also render the page at the requested size.
            renderingFlowable = renderingFlowable.concatWith(renderFullPage(renderOptions))
        }
        return renderingFlowable
    }

    private fun renderFullPage(renderOptions: InternalPageRenderConfig): Single<RenderedBitmapResult> {
        // Wraps the renderer's bitmap so it can be handled like the cached-path result.
        return PageRenderer.renderFullPage(renderOptions).flatMap { bitmap ->
            Single.just(RenderedBitmapResult(ManagedBitmap(bitmap), renderOptions))
        }
    }

    /**
     * Returns true only when a bitmap was drawn; false means only the background was painted.
     */
    override fun draw(canvas: Canvas): Boolean {
        if (state == null) {
            throw IllegalStateException(
                "Trying to draw the LowResSubview while the State is not initialized, " +
                    "meaning that the view was never bound to the page, or already recycled.",
            )
        }

        // Uses the same monitor as onNext and recycle, which swap these fields. The old image is
        // preferred while a re-render is pending, and a bitmap with zero height is treated as
        // absent.
        val bitmap = synchronized(this) {
            if (!isPageReadyForDisplay) {
                return@synchronized null
            }
            if (bitmapToBeReplaced != null) {
                return@synchronized bitmapToBeReplaced!!.bitmap
            }
            if (lowResBitmap != null && lowResBitmap!!.bitmap.height > 0) {
                return@synchronized lowResBitmap!!.bitmap
            }
            return@synchronized null
        }
        if (bitmap != null) {
            // Reuse `Rect` object during onDraw calls to prevent allocations.
            reusedPageSize.set(0, 0, pageView.width, pageView.height)
            // A null source rect takes the whole bitmap and scales it to the view size.
            canvas.drawBitmap(bitmap, null, reusedPageSize, lowResBitmapPaint)
            return true
        }

        canvas.drawColor(backgroundColor)
        return false
    }

    fun hasRendered(): Boolean {
        // This is false again while a re-render is pending, because render() clears lowResBitmap.
        return lowResBitmap != null
    }

    fun needsRendering(): Boolean {
        return !hasRendered() && !isRendering
    }

    fun onPageReadyForDisplay() {
        isPageReadyForDisplay = true
        // Invalidate so the subview draws its bitmap.
        postInvalidateOnAnimation(null)
    }

    @Synchronized
    override fun recycle() {
        super.recycle()
        isInitialImageRendered = false
        isPageReadyForDisplay = false
        // The render is disposed before the bitmaps are released, so no further onNext can install
        // a bitmap afterwards.
        lowResRenderDisposable = RxJavaUtils.safelyDispose(lowResRenderDisposable)
        if (lowResBitmap != null) {
            lowResBitmap!!.recycleIfOwned()
        }
        lowResBitmap = null
        if (bitmapToBeReplaced != null) {
            bitmapToBeReplaced!!.recycleIfOwned()
        }
        bitmapToBeReplaced = null
    }

    override fun updateView() {}

    /**
     * Renders the low-res page image asynchronously, using the low-res bitmap cache when possible.
     */
    fun render() {
        val state = state ?: return
        // Cancel possible previous rendering tasks.
        lowResRenderDisposable = RxJavaUtils.safelyDispose(lowResRenderDisposable)

        val bitmapSize = LowResSubviewHelpers.calculateLowResBitmapSize(
            InternalSize(state.getUnscaledPageLayoutSize().width.toInt(), state.getUnscaledPageLayoutSize().height.toInt()),
            maximumRenderPixelCount,
        )

        if (bitmapSize.width <= 0 || bitmapSize.height <= 0) {
            PdfLog.e(TAG, "Failed to render low-res page image: 0 size bitmap is not possible.")
            return
        }

        synchronized(this) {
            // If render() runs twice before any result arrives, lowResBitmap is already null, so
            // the older bitmapToBeReplaced is kept rather than lost.
            bitmapToBeReplaced = lowResBitmap ?: bitmapToBeReplaced
            lowResBitmap = null
        }

        // getGlobalVisibleRect reports whether any part of the view is on screen; visible pages
        // get the higher priority.
        val isPageVisible = pageView.getGlobalVisibleRect(Rect())
        val renderingPriority = if (isPageVisible) 15 else 5

        // A cache hit yields one or two results through renderCachedBitmap, and a miss yields a
        // single full render.
        val renderingFlowable =
            Single.fromCallable(
                getFullPageRenderOptions(state, bitmapSize, isPageVisible),
            )
                .subscribeOn(Modules.getThreading().getBackgroundScheduler(renderingPriority))
                .flatMapPublisher { renderOptions ->
                    getBitmapFromLowResCache(renderOptions).flatMapPublisher { cachedBitmap ->
                        renderCachedBitmap(renderOptions, cachedBitmap)
                    }.switchIfEmpty(renderFullPage(renderOptions).toFlowable())
                }

        // Render the image asynchronously.
        lowResRenderDisposable = renderingFlowable.subscribeWith(
            object : DisposableSubscriber<RenderedBitmapResult>() {
                // The chain has no observeOn, so this is not moved onto the UI thread. Field swaps
                // are therefore locked and view work is posted.
                override fun onNext(renderingResult: RenderedBitmapResult) {
                    synchronized(this@LowResSubview) {
                        lowResBitmap = renderingResult.bitmap
                        // The result is cached under its render options, so a later render with
                        // matching options can reuse it.
                        Modules.getBitmapCache().lowResBitmapCache.putBitmap(renderingResult.renderOptions, renderingResult.bitmap)
                        if (bitmapToBeReplaced != null) {
                            // The previous image is released only once its replacement is
                            // installed.
                            bitmapToBeReplaced!!.recycleIfOwned()
                        }
                        bitmapToBeReplaced = null

                        if (!isInitialImageRendered) {
                            isInitialImageRendered = true
                            postInvalidateOnAnimation {
                                pageView.onSubviewRendered(PageView.RenderType.LowRes)
                            }
                        } else {
                            postInvalidateOnAnimation(null)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Errors are only logged. The previous image, if any, stays in
                    // bitmapToBeReplaced and is still drawn.
                    PdfLog.e(TAG, "Failed to render low-res page image: ${throwable.message}")
                }

                override fun onComplete() {}
            },
        )
    }

    /**
     * Pairs a result bitmap with the options used as its cache key.
     */
    internal class RenderedBitmapResult(val bitmap: ManagedBitmap, val renderOptions: InternalPageRenderConfig)

    private companion object {
        private const val TAG = "PSPDF.LowResSubview"
    }

    init {
        // The background colour gets the same grayscale and inversion transform as the page, so
        // the placeholder matches the configured appearance.
        backgroundColor = DrawingUtils.transformColor(
            configuration.backgroundColor,
            configuration.isToGrayscale,
            configuration.isInvertColors,
        )
        lowResBitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        reusedPageSize = Rect()
        maximumRenderPixelCount = if (configuration.fixedLowResRenderPixelCount != null) {
            configuration.fixedLowResRenderPixelCount!!.toInt()
        } else {
            DeviceUtils.getOptimalLowResRenderPixelCount(pageView.context.applicationContext)
        }
    }
}
