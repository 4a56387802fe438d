package com.pspdfkit.utils;

import android.graphics.RectF;

/**
 * Stand-in for the PDF SDK's PageRect (the SDK is not served by any registry): a rectangle in PDF
 * page coordinates with its on-screen counterpart.
 */
public class PageRect {

    private final RectF pageRect = new RectF();
    private final RectF screenRect = new RectF();

    public PageRect() {
    }

    public PageRect(RectF pageRect) {
        this.pageRect.set(pageRect);
    }

    public RectF getPageRect() {
        return pageRect;
    }

    public RectF getScreenRect() {
        return screenRect;
    }

    public void set(RectF rect) {
        pageRect.set(rect);
    }

    public void set(float left, float top, float right, float bottom) {
        pageRect.set(left, top, right, bottom);
    }

    public void set(PageRect other) {
        pageRect.set(other.pageRect);
        screenRect.set(other.screenRect);
    }
}
