package com.pspdfkit.internal.jni;

import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;

/**
 * Stand-in for the PDF SDK core's native NativeRectDescriptor (the SDK is not served by any registry): a rectangle of text and the range of characters it covers. Keeps what is handed in.
 */
public final class NativeRectDescriptor {

    private final RectF rect;
    private final Range range;

    public NativeRectDescriptor(RectF rect, Range range) {
        this.rect = rect;
        this.range = range;
    }

    public RectF getRect() {
        return rect;
    }

    public Range getRange() {
        return range;
    }
}
