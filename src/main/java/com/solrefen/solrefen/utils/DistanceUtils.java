package com.solrefen.solrefen.utils;

/**
 * Distance helpers.
 */
public final class DistanceUtils {
    private DistanceUtils() {
    }

    /** The straight-line distance between two points. */
    public static double distanceBetween(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
