package com.pspdfkit.internal.annotations

/**
 * The key a [NativeAnnotationCache] hands out for a cached annotation: each holder is its own
 * key (identity equality).
 */
internal class NativeAnnotationHolder
