package com.pspdfkit.internal.jni;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK core's native NativeMeasurementCalculator (the SDK is not served by any
 * registry). Only the members the tree calls; the core's geometry is not rebuilt: every
 * measurement is 0.
 */
public final class NativeMeasurementCalculator {

    private NativeMeasurementCalculator() {
    }

    public static double getMeasurementCircularArea(double width, double height, NativeMeasurementScale scale) {
        return 0.0;
    }

    public static double getMeasurementArea(ArrayList<PointF> points, NativeMeasurementScale scale) {
        return 0.0;
    }

    public static double getMeasurementDistance(ArrayList<PointF> points, NativeMeasurementScale scale) {
        return 0.0;
    }
}
