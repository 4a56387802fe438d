package com.pspdfkit.internal.utilities;

import android.graphics.Color;
import android.view.Window;

/**
 * Stand-in for the PDF SDK's internal ColorUtils (the SDK is not served by any registry): colour
 * arithmetic on packed ARGB ints.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int blendARGB(int color1, int color2, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color1, color2, ratio);
    }

    public static int brightenColor(int color) {
        return blendARGB(color, Color.WHITE, 0.4f);
    }

    public static int darkenColor(int color) {
        return blendARGB(color, Color.BLACK, 0.2f);
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }
}
