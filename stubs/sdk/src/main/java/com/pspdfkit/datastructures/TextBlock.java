package com.pspdfkit.datastructures;

import android.graphics.RectF;

import java.util.List;

/**
 * Stand-in for the PDF SDK's TextBlock (the SDK is not served by any registry): a run of a page's
 * text with its range and rectangles. Keeps what is handed in.
 */
public final class TextBlock {

    public final int pageIndex;
    public final Range range;
    public final List<RectF> pageRects;
    public final String text;

    private TextBlock(int pageIndex, Range range, List<RectF> pageRects, String text) {
        this.pageIndex = pageIndex;
        this.range = range;
        this.pageRects = pageRects;
        this.text = text;
    }

    public static TextBlock create(int pageIndex, Range range, List<RectF> pageRects, String text) {
        return new TextBlock(pageIndex, range, pageRects, text);
    }
}
