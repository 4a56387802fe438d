package com.solrefen.solrefen.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtils {

    /**
     * Converts density-independent pixels to whole pixels for the context's display, rounding to
     * the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return Math.round(px);
    }
}
