/*
 * Geometry helpers for points on document pages: shifting points by offsets that can be scaled,
 * rotating points by multiples of 90 degrees, and converting signature paths between Point lists
 * and a flat comma-separated x,y string. The offset methods and rotatePointInPage change the
 * PointF passed in and return that same object. rotatePointScaled returns a new PointF when it
 * rotates. parsePoints reads the signature format and toSignatureString writes it, and writing
 * also inserts duplicated points.
 */
package com.solrefen.solrefen.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Size;

import app.document.model2.PageModel;

import java.util.ArrayList;

public class PointTransforms {

    private static String logTag = "DocumentLoaderAsyncTask";

    public static PointF offsetPoint(PointF point, int offsetX, int offsetY)
    {
        if (point == null)
            return null;

        point.set(point.x + offsetX, point.y + offsetY);

        return point;
    }

    public static PointF offsetPointScaled(PointF point, int offsetX, int offsetY, float scaleFactor)
    {
        if (point == null)
            return null;

        // Offsets are scaled and then truncated toward zero before being applied. For example, an
        // offset of 5 at scale 1.5 moves the point by 7, not 7.5.
        return offsetPoint(point, (int)(offsetX * scaleFactor), (int)(offsetY * scaleFactor));
    }

    public static ArrayList<Point> parsePoints(String points) {

        ArrayList<Point> pointList = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(points)) {

            // Values are paired in order as x,y, and a trailing unpaired value is ignored. For
            // example, "1,2,3" yields the single point (1,2).
            final String[] split = points.split(",");

            final int l = split.length;
            for (int i = 0; i < l; i+=2) {

                if (split.length > i + 1)
                    try {
                        final Point pt = new Point
                                ((int) Float.parseFloat(split[i]), (int) Float.parseFloat(split[i + 1]));
                        pointList.add(pt);
                    }
                    catch(NumberFormatException e)
                    {
                        ApiLogger.error(getTag(), "Signature is malformated. One of it's component is not a number.", e);
                    }
            }
        }

        return pointList;
    }

    public static String toSignatureString(ArrayList<Point> pathPoints) {

        // duplicate every third point
        final ArrayList<Point> duplicatedPoints = new ArrayList<>();
        // Points at index 3, 6, 9 and so on are written twice, unless either of their coordinates
        // is 0. For example, five points p0 to p4 give p0, p1, p2, p3, p3, p4.
        for (int i = 0; i < pathPoints.size(); i++) {
            duplicatedPoints.add(pathPoints.get(i));

            if (i != 0 &&
                // Add duplicate point if point index multiple of 3
                    (i % 3 == 0))
            {
                if (pathPoints.get(i).x != 0 && pathPoints.get(i).y != 0)
                    duplicatedPoints.add(pathPoints.get(i));
            }
        }

        StringBuilder sb = new StringBuilder();
        // The separator starts empty and becomes a comma after the first point, so the output has
        // no leading comma. For example, points (1,2) and (3,4) become "1,2,3,4".
        String comma = "";
        for (Point pt : duplicatedPoints) {
            sb.append(comma).append(pt.x).append(",").append(pt.y);
            comma = ",";
        }

        return sb.toString();
    }

    public static String getTag() {
        if (logTag == null)
            logTag = PointTransforms.class.getSimpleName();
        return logTag;
    }

    public static PointF rotatePointInPage(PointF point, PageModel pageModel)
    {
        if(point == null || pageModel == null)
            return null;

        final float width = pageModel.width;
        final float height = pageModel.height;

        // The page padding is subtracted first, and the rotation then uses the page's width and
        // height.
        point.set(point.x - pageModel.paddingX(), point.y - pageModel.paddingY());

        final int rotation = pageModel.rotation;
        // Rotations other than 90, 180 and 270, including 0, leave the point shifted only by the
        // padding. For example, at 90 degrees on a page of height 1000, the point (100,200)
        // becomes (200,900).
        switch (rotation) {
            case 90:
                point.set(point.y, height - point.x);
                break;
            case 180:
                point.set(width - point.x, height - point.y);
                break;
            case 270:
                point.set(width - point.y, point.x);
                break;
        }

        return point;
    }

    public static PointF rotatePoint (PointF point, Size docSize, int rotation)
    {
        return rotatePointScaled (point, docSize, rotation, 1.0f);
    }

    public static PointF rotatePointScaled(PointF point, Size docSize, int rotation, float scaleFactor)
    {
        if (point == null)
            return null;

        if (docSize == null)
            return point;

        // The dimensions are scaled so that the rotation works in the same scaled space as the
        // point.
        final float width = docSize.getWidth() * scaleFactor;
        final float height = docSize.getHeight()* scaleFactor;

        // When the sizes match, this undoes the rotation step of rotatePointInPage. For example,
        // with height 1000, rotation 90 maps (200,900) back to (100,200). A null docSize or any
        // other rotation value returns the same point unchanged.
        switch (rotation) {
            case 90:
                return new PointF(height - point.y, point.x);
            case 180:
                return new PointF(width - point.x, height - point.y);
            case 270:
                return new PointF(point.y, width - point.x);
        }

        return point;
    }
}
