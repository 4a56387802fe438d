package com.pspdfkit.internal.bitmaps;

/**
 * Stand-in for the PDF SDK's internal BitmapPool (the SDK is not served by any registry): reused
 * bitmaps. It holds none here; only the member the tree calls.
 */
public class BitmapPool {

    public void clear() {
    }
}
