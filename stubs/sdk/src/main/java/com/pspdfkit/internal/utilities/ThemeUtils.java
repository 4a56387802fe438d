package com.pspdfkit.internal.utilities;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Stand-in for the PDF SDK's internal ThemeUtils (the SDK is not served by any registry): reads
 * theme attributes of the context.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getThemeColor(Context context, int attr) {
        return getThemeColor(context, attr, 0);
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getThemeResourceId(Context context, int attr, int defaultResId) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        try {
            return a.getResourceId(0, defaultResId);
        } finally {
            a.recycle();
        }
    }
}
