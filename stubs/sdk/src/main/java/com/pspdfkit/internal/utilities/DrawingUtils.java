package com.pspdfkit.internal.utilities;

import android.graphics.Color;

/**
 * Stand-in for the PDF SDK's internal DrawingUtils (the SDK is not served by any registry): only
 * the member the tree calls.
 */
public final class DrawingUtils {

    private DrawingUtils() {
    }

    /** The colour with its red, green and blue channels inverted; alpha is kept. */
    public static int invertColor(int color) {
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    // The size clamps the presentation and bitmap helpers call
    /** The width, capped at the maximum when one is given (a maximum below 1 means none). */
    public static int clampImageWidthToMaximum(int width, int maximum, Object options) {
        return maximum > 0 ? Math.min(width, maximum) : width;
    }

    /** The height, capped at the maximum when one is given (a maximum below 1 means none). */
    public static int clampImageHeightToMaximum(int height, int maximum, Object options) {
        return maximum > 0 ? Math.min(height, maximum) : height;
    }
}
