package com.pspdfkit.internal.annotations.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import com.pspdfkit.annotations.StampAnnotation;

/**
 * Stand-in for the PDF SDK's StampDrawable (the SDK is not served by any registry): the drawable of
 * a stamp annotation, of the size it is given; it draws nothing (no renderer).
 */
public class StampDrawable extends Drawable {

    private final StampAnnotation stampAnnotation;
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;

    public StampDrawable(Context context, StampAnnotation stampAnnotation) {
        this.stampAnnotation = stampAnnotation;
    }

    public void setIntrinsicSize(int width, int height) {
        this.intrinsicWidth = width;
        this.intrinsicHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
