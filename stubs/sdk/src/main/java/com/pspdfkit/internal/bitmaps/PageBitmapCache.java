package com.pspdfkit.internal.bitmaps;

import com.pspdfkit.internal.jni.NativePageCache;

/**
 * Stand-in for the PDF SDK's internal PageBitmapCache (the SDK is not served by any registry):
 * the cache of rendered pages. Only the member the tree calls; it holds no native cache.
 */
public class PageBitmapCache {

    // The native cache handed in (the shared cache the modules create), kept as it came
    private final NativePageCache nativeCache;

    public PageBitmapCache() {
        this(null);
    }

    public PageBitmapCache(NativePageCache nativeCache) {
        this.nativeCache = nativeCache;
    }

    public NativePageCache getNativeCacheInstance() {
        return nativeCache;
    }

    /** Drops the cached pages: none are kept here. */
    public void clear() {
    }
}
