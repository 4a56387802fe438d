/*
 * Maps points and rectangles through an Android Matrix and works out the offset that centers an
 * overlay inside a mapped rectangle. mapRect maps two corners with mapPoint, and
 * getCenteringOffset uses mapRect.
 */
package com.solrefen.solrefen.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.util.Pair;

public class PointUtils {
    public static Pair<Integer, Integer> getCenteringOffset(RectF originalRect, Rect overlayRect, Matrix matrix){
        RectF currentRect = mapRect(originalRect, matrix);
        if(currentRect != null)
            return new Pair<>((Math.abs((int) currentRect.right - (int) currentRect.left) - Math.abs(overlayRect.width())) / 2,
                    (Math.abs((int) currentRect.bottom - (int) currentRect.top) - Math.abs(overlayRect.height())) / 2);
        else return null;
    }

    public static PointF mapPointInverse(float x, float y, Matrix matrix) {
        // A null matrix acts as identity, so the point is returned unchanged.
        if (matrix == null) return new PointF(x, y);
        Matrix invMatrix = new Matrix();
        // If the matrix can't be inverted, invert returns false and leaves invMatrix as identity,
        // so the point comes back unchanged.
        matrix.invert(invMatrix);
        float[] points = { x, y };
        invMatrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    public static PointF mapPoint(float x, float y, Matrix matrix) {
        if (matrix == null) return new PointF(x, y);
        float[] points = { x, y };
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }



    public static RectF mapRect(RectF rect, Matrix matrix) {
        if (rect != null && matrix != null) {
            PointF upperLeft = mapPoint(rect.left, rect.top, matrix);
            PointF downRight = mapPoint(rect.right, rect.bottom, matrix);
            // Only the top-left and bottom-right corners are mapped, so this gives the true mapped
            // rectangle for scaling and translating matrices.
            return new RectF(upperLeft.x, upperLeft.y, downRight.x, downRight.y);
        }
        return null;
    }
}
