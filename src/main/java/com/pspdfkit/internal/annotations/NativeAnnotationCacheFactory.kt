package com.pspdfkit.internal.annotations

/**
 * Creates the shared native annotation cache (written from its caller, Modules): the
 * default cache of the given size.
 */
internal object NativeAnnotationCacheFactory {

    @JvmStatic
    fun create(cacheSize: Int): NativeAnnotationCache = NativeAnnotationCache.createInstance(cacheSize)
}
