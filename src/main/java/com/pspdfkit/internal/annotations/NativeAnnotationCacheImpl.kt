/*
 * Keeps annotations in an access-ordered map keyed by freshly created holders and evicts the one
 * used least recently. Every access is synchronized on the instance.
 */
package com.pspdfkit.internal.annotations

import com.pspdfkit.internal.jni.NativeAnnotation
import com.pspdfkit.internal.jni.NativeAnnotationManager

/**
 * The default [NativeAnnotationCache]: keeps at most [cacheSize] annotations, dropping the one
 * used least recently when full.
 */
internal class NativeAnnotationCacheImpl(private val cacheSize: Int) : NativeAnnotationCache {

    /**
     * With accessOrder true a get moves the entry to the end. After each put, the head is dropped
     * once size exceeds cacheSize. For example, with cacheSize 2: put A, put B, get A, put C
     * evicts B. With cacheSize 0, each put is evicted at once.
     */
    private val annotations = object : LinkedHashMap<NativeAnnotationHolder, NativeAnnotation>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<NativeAnnotationHolder, NativeAnnotation>?): Boolean =
            size > cacheSize
    }

    @Synchronized
    override fun putNativeAnnotation(
        nativeAnnotation: NativeAnnotation,
        nativeAnnotationManager: NativeAnnotationManager
    ): NativeAnnotationHolder? {
        // Each call makes a new holder, so putting the same annotation twice gives two entries.
        val holder = NativeAnnotationHolder()
        annotations[holder] = nativeAnnotation
        return holder
    }

    /**
     * Returns null once the holder has been evicted or removed; a hit counts as a use.
     */
    @Synchronized
    override fun getNativeAnnotation(nativeAnnotationHolder: NativeAnnotationHolder): NativeAnnotation? =
        annotations[nativeAnnotationHolder]

    @Synchronized
    override fun removeNativeAnnotation(nativeAnnotationHolder: NativeAnnotationHolder) {
        annotations.remove(nativeAnnotationHolder)
    }

    @Synchronized
    override fun clear() {
        annotations.clear()
    }

    override val size: Int
        @Synchronized get() = annotations.size
}
