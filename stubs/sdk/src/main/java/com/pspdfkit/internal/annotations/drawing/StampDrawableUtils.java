package com.pspdfkit.internal.annotations.drawing;

import com.pspdfkit.annotations.StampAnnotation;

/**
 * Stand-in for the PDF SDK's internal StampDrawableUtils (the SDK is not served by any registry).
 * Only the member the tree calls; no stamp appearance is drawn, so a stamp's colour is its own.
 */
public final class StampDrawableUtils {

    private StampDrawableUtils() {
    }

    public static int getStampColor(StampAnnotation stamp) {
        return stamp.getColor();
    }
}
