package com.pspdfkit.internal.annotations.shapes.helpers

import android.graphics.PointF
import com.pspdfkit.internal.utilities.MathUtils
import kotlin.math.pow

/**
 * Helper class for erasing parts of [LineAnnotation]s.
 */
object EraserHelper {
    /**
     * For each provided line check if any point from [erasedPoints] is in the erase radius of that
     * line. If it is, remove that point and split up the list so no points following that point are
     * used.
     *
     * The points in [erasedPoints] are relative to the target object. If [lines] is copied PDF
     * points, make sure that [erasedPoints] is translated to PDF points.
     *
     * @param lines Lines to erase, in either PDF or screen space
     * @param lineWidth Width of line drawing in same coordinate system.
     * @param eraseRadius Size of eraser in same coordinate system.
     * @param erasedPoints Points delimiting what to erase.
     */
    @JvmStatic
    fun eraseLines(
        lines: List<List<PointF>>,
        lineWidth: Float,
        eraseRadius: Float,
        vararg erasedPoints: PointF
    ): List<List<PointF>> {
        // Radius of the eraser: add the eraser radius and the line with radius,
        // then square that radius since we will be computing with squared distances below.
        val totalEraseRadius = (lineWidth / 2 + eraseRadius).toDouble().pow(2.0).toFloat()
        // Preallocated for the common case of one output line per input line. Erasing can produce
        // more lines or fewer.
        val newLines = ArrayList<List<PointF>>(lines.size)
        // Reused across lines and cleared for each one. It holds the indices of points inside the
        // eraser area, in ascending order.
        val splitPoints = ArrayList<Int>()
        for (line in lines) {
            // Find if any part of the line intersects with the erase radius of the eraser.
            splitPoints.clear()
            var i = 0
            val lineSize = line.size
            while (i < lineSize) {
                val point = line[i]
                // With no erased points nothing is ever split, and every line is returned as it
                // is.
                for (erasedPoint in erasedPoints) {
                    // If distance is less than eraser radius store index to split array into.
                    val distSqr =
                        MathUtils.getDistanceBetweenPointsSqr(
                            point.x,
                            point.y,
                            erasedPoint.x,
                            erasedPoint.y
                        )
                    // The comparison is strict, so a point exactly at the combined radius is kept.
                    // Both sides are squared distances.
                    if (distSqr < totalEraseRadius) {
                        splitPoints.add(i)
                        // One hit is enough to drop the point, so the remaining erased points are
                        // skipped.
                        break
                    }
                }
                i++
            }

            // Split the original line so no points in the erase area are included.
            if (splitPoints.isNotEmpty()) {
                // This is the start of the segment that is not yet emitted. It always points just
                // past the last erased index.
                var previousPos = 0
                for (splitPos in splitPoints) {
                    // Add split.
                    if (splitPos - previousPos > 0) {
                        newLines.add(line.subList(previousPos, splitPos))
                    }
                    previousPos = splitPos + 1
                }
                // Add the rest of the line.
                if (previousPos < line.size) {
                    newLines.add(line.subList(previousPos, line.size))
                }
            } else {
                // This line doesn't intersect the eraser radius, keep it as is.
                newLines.add(line)
            }
        }
        return newLines
    }
}
