package com.pspdfkit.internal.utilities;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Stand-in for the PDF SDK's internal TransformationUtils (the SDK is not served by any
 * registry). Only the member the tree calls.
 */
public final class TransformationUtils {

    private TransformationUtils() {
    }

    /** The view point taken out of the zoom (divided by the scale), then mapped by the matrix. */
    public static PointF getUnscaledViewPointAsPdfPoint(PointF viewPoint, Matrix viewToPdf, float scale) {
        float[] point = {viewPoint.x / scale, viewPoint.y / scale};
        viewToPdf.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
