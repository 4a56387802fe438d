package com.pspdfkit.internal.utilities;

import android.graphics.RectF;
import java.util.List;

/**
 * Stand-in for the PDF SDK's internal MathUtils (the SDK is not served by any registry): the small
 * arithmetic helpers the tree calls.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int ceilToPowerOf2(int value) {
        int result = 1;
        while (result < value) {
            result <<= 1;
        }
        return result;
    }

    public static float getDistanceBetweenPointsSqr(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return dx * dx + dy * dy;
    }

    public static float max(float... values) {
        float result = values[0];
        for (float value : values) {
            result = Math.max(result, value);
        }
        return result;
    }

    public static float min(float... values) {
        float result = values[0];
        for (float value : values) {
            result = Math.min(result, value);
        }
        return result;
    }

    /** Union of PDF rectangles (y grows upwards: top is the larger value). */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = null;
        for (RectF rect : rects) {
            if (union == null) {
                union = new RectF(rect);
            } else {
                union.left = Math.min(union.left, rect.left);
                union.right = Math.max(union.right, rect.right);
                union.top = Math.max(union.top, rect.top);
                union.bottom = Math.min(union.bottom, rect.bottom);
            }
        }
        return union == null ? new RectF() : union;
    }
}
