/*
 * Rotates a list of points by rotationDelta degrees around a centre point and returns them as new
 * PointF objects, leaving the input points unchanged.
 */
package com.pspdfkit.internal.utilities

import android.graphics.Matrix
import android.graphics.PointF

import java.util.ArrayList

internal fun rotatePoints(pointsToRotate: List<PointF>, centrePoint: PointF, rotationDelta: Float): List<PointF> {
    if (pointsToRotate.isEmpty()) {
        // An empty input is returned as it is, not as a new list.
        return pointsToRotate
    }

    // Rotate points around the centre point.
    val matrix = Matrix().apply { postRotate(rotationDelta, centrePoint.x, centrePoint.y) }
    val result = ArrayList<PointF>(pointsToRotate.size)
    for (point in pointsToRotate) {
        val points = floatArrayOf(point.x, point.y)
        matrix.mapPoints(points)
        val newLocalizedPoint = PointF(points[0], points[1])

        // Save point.
        result.add(newLocalizedPoint)
    }
    return result
}
