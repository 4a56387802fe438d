package com.pspdfkit.internal.annotations

import com.pspdfkit.internal.jni.NativeAnnotation
import com.pspdfkit.internal.jni.NativeAnnotationManager
import kotlin.jvm.JvmStatic

/**
 * A cache of annotations received from the native core.
 */
internal interface NativeAnnotationCache {

    companion object {
        /**
         * Creates a new instance of native annotation cache using default implementation.
         *
         * @return A native annotation cache implementation.
         */
        @JvmStatic
        fun createInstance(cacheSize: Int): NativeAnnotationCache {
            // The cache size is handed to the implementation unchecked, so any bounds on it are
            // enforced there.
            return NativeAnnotationCacheImpl(cacheSize)
        }
    }

    /**
     * Puts an annotation to the cache.
     *
     * @return a matching holder.
     */
    fun putNativeAnnotation(nativeAnnotation: NativeAnnotation, nativeAnnotationManager: NativeAnnotationManager): NativeAnnotationHolder?

    /**
     * Returns an annotation for a given holder, null if the annotation isn't in cache.
     *
     * @param nativeAnnotationHolder a holder to search for.
     *
     * @return null if the annotation isn't in cache, annotation otherwise.
     */
    fun getNativeAnnotation(nativeAnnotationHolder: NativeAnnotationHolder): NativeAnnotation?

    /**
     * Removes the annotation you previously cached.
     *
     * @param nativeAnnotationHolder a holder to remove annotation for.
     */
    fun removeNativeAnnotation(nativeAnnotationHolder: NativeAnnotationHolder)

    /**
     * Clears the cache
     */
    fun clear()

    /**
     * This is the number of annotations currently cached, which drops after removeNativeAnnotation
     * and is reset by clear.
     */
    val size: Int
}
