package com.pspdfkit.internal.jni;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK core's native NativeTextRects (the SDK is not served by any registry): the text rectangles of a page, plain and sized for markup. Keeps what is handed in.
 */
public final class NativeTextRects {

    private final ArrayList<NativeRectDescriptor> rects;
    private final ArrayList<NativeRectDescriptor> markupRects;

    public NativeTextRects(ArrayList<NativeRectDescriptor> rects, ArrayList<NativeRectDescriptor> markupRects) {
        this.rects = rects;
        this.markupRects = markupRects;
    }

    public ArrayList<NativeRectDescriptor> getRects() {
        return rects;
    }

    public ArrayList<NativeRectDescriptor> getMarkupRects() {
        return markupRects;
    }
}
