package com.pspdfkit.internal.bitmaps

import android.graphics.Bitmap
import com.pspdfkit.internal.rendering.options.InternalPageRenderConfig
import com.pspdfkit.internal.utilities.bitmap.ManagedBitmap

internal class CacheEntry(managedBitmap: ManagedBitmap, renderOptions: InternalPageRenderConfig) {

    /**
     * The managed bitmap that is cached.
     */
    val managedBitmap: ManagedBitmap

    /**
     * The underlying (Android) bitmap that was cached.
     */
    val bitmap: Bitmap
        get() = managedBitmap.bitmap

    /**
     * A hash of the render options that were used to render the bitmap.
     */
    val renderOptionsHash: Int

    /**
     * Checks if the render options for this cache entry are compatible with the given render options.
     * That means the same render options were used for rendering this specific bitmap.
     * If this method returns `true`, the cached bitmap can be reused.
     *
     * @param renderOptions The render options to check.
     * @return `true` if the render options are compatible, `false` otherwise.
     */
    fun isCompatible(renderOptions: InternalPageRenderConfig): Boolean {
        // Only the hash is kept, so two different configs with the same hash also count as
        // compatible.
        return calculateCacheHash(renderOptions) == renderOptionsHash
    }

    init {
        this.managedBitmap = managedBitmap
        // Each entry takes its own reference on the bitmap, so the bitmap stays alive while the
        // entry holds it. Whoever removes the entry must release that reference.
        this.managedBitmap.incrementRefCount()
        // The hash is computed once, here, so later changes to the passed config do not affect
        // this entry.
        this.renderOptionsHash = calculateCacheHash(renderOptions)
    }
}
