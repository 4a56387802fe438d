package com.pspdfkit.internal.utilities.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF SDK's internal ManagedBitmap (the SDK is not served by any registry): a
 * bitmap with a reference count. Only the members the tree's building files call; keeps what is
 * handed in and counts references.
 */
public class ManagedBitmap {

    private final Bitmap bitmap;
    private int refCount;

    public ManagedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized void incrementRefCount() {
        refCount++;
    }
}
