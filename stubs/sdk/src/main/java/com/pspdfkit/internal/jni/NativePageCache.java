package com.pspdfkit.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativePageCache (the SDK is not served by any registry): the core's cache of rendered pages. The tree names only the type.
 */
public abstract class NativePageCache {

    // The core's cache of the given size in bytes; there is no core here, so none.
    public static NativePageCache create(long sizeInBytes) {
        return null;
    }
}
