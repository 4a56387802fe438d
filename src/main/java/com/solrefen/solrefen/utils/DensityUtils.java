package com.solrefen.solrefen.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Sizes in density-independent units, and the keyboard.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static float dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /** A text size of sp scaled-pixels, in pixels. */
    public static float scaledTextSize(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Context context, View view) {
        ViewUtils.hideKeyboard(context, view);
    }
}
