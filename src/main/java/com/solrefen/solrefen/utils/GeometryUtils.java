package com.solrefen.solrefen.utils;

import android.graphics.PointF;

public class GeometryUtils {

    /**
     * Touching ends and overlapping colinear segments count as intersecting.
     */
    public static boolean segmentsIntersect(PointF p1,PointF q1, PointF p2, PointF q2) {

        // Find the four orientations needed for general and
        // special cases
        int o1 = getOrientation(p1, q1, p2);
        int o2 = getOrientation(p1, q1, q2);
        int o3 = getOrientation(p2, q2, p1);
        int o4 = getOrientation(p2, q2, q1);

        // General case
        if (o1 != o2 && o3 != o4)
            return true;


        // Special Cases
        // p1, q1 and p2 are colinear and p2 lies on segment p1q1
        if (o1 == 0 && isOnSegment(p1, p2, q1))
            return true;

        // p1, q1 and q2 are colinear and q2 lies on segment p1q1
        if (o2 == 0 && isOnSegment(p1, q2, q1))
            return true;

        // p2, q2 and p1 are colinear and p1 lies on segment p2q2
        if (o3 == 0 && isOnSegment(p2, p1, q2))
            return true;

        // p2, q2 and q1 are colinear and q1 lies on segment p2q2
        return o4 == 0 && isOnSegment(p2, q1, q2);
    }

    public static double getNormalizedAngle(double x1, double y1, double x2, double y2) {
        double angleRadians = Math.atan2(y2 - y1, x2 - x1);
        double angleDegrees = Math.toDegrees(angleRadians);
        // Maps the atan2 result from (-180, 180] into [0, 360), e.g. -90 becomes 270.
        return angleDegrees + Math.ceil(-angleDegrees / 360) * 360;
    }

	/**
	 * Takes the smaller coordinate plus half the distance; this equals the plain average.
	 */
	public static PointF getMidpoint(float x1, float y1, float x2, float y2) {
        PointF result = new PointF();
        if (x1 > x2)
            result.x = x2 + (x1 - x2) / 2;
        else
            result.x = x1 + (x2 - x1) / 2;
        if (y1 > y2)
            result.y = y2 + (y1 - y2) / 2;
        else
            result.y = y1 + (y2 - y1) / 2;
        return result;
    }

    /**
     * Only checks the bounding box of p and r, so q must already be colinear with them.
     */
    static boolean isOnSegment(PointF p, PointF q, PointF r)
    {
        return q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
                q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y);
    }

    static int getOrientation(PointF p, PointF q, PointF r)
    {
        float val = (q.y - p.y) * (r.x - q.x) -
                (q.x - p.x) * (r.y - q.y);

        // Exact float comparison, so almost-colinear points are treated as turning.
        if (val == 0) return 0;  // colinear

        return (val > 0)? 1: 2; // clock or counterclock wise
    }
}
