package com.pspdfkit.internal.bitmaps;

import com.pspdfkit.internal.jni.NativePageCache;

/**
 * Stand-in for the PDF SDK's internal PageBitmapCache (the SDK is not served by any registry):
 * the cache of rendered pages. Only the member the tree calls; it holds no native cache.
 */
public class PageBitmapCache {

    public NativePageCache getNativeCacheInstance() {
        return null;
    }
}
