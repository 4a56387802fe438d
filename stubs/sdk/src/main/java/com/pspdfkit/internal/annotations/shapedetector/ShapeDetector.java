package com.pspdfkit.internal.annotations.shapedetector;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's internal ShapeDetector (the SDK is not served by any registry): turns
 * freehand strokes into shapes for the magic ink tool. No detector is shipped here, so it reports
 * itself unsupported. Only the members the tree calls.
 */
public class ShapeDetector {

    public ShapeDetector(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }
}
