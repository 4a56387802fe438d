package com.pspdfkit.signatures;

/**
 * Stand-in for the PDF SDK's SignatureBitmapStorage (the SDK is not served by any registry): the
 * cache of drawn signature bitmaps. It holds none here; only the member the tree calls.
 */
public class SignatureBitmapStorage {

    public void release() {
    }
}
