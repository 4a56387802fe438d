@file:JvmName("CacheHash")

package com.pspdfkit.internal.bitmaps

import com.pspdfkit.internal.rendering.options.InternalPageRenderConfig

// Stand-in for the PDF SDK's hash of render options (the SDK is not served by any registry): the
// stand-in config holds no options, so its own hash code is used.

fun calculateCacheHash(renderOptions: InternalPageRenderConfig): Int = renderOptions.hashCode()
