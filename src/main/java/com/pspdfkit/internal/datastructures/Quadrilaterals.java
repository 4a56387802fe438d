package com.pspdfkit.internal.datastructures;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.utilities.MathUtils;
import com.pspdfkit.internal.utilities.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A class containing quadrilateral-specific convenience functions.
 */
public class Quadrilaterals {

    /**
     * Creates an axis-aligned quadrilateral with the corners of the given rectangle.
     */
    public static Quadrilateral fromRect(@NonNull RectF rect) {
        // Generate an AABB quad out of an AABB rect.
        Preconditions.requireArgumentNotNull(rect, "rect");
        // Corner order is top-left, top-right, bottom-left, bottom-right, so (0,0,10,20) gives
        // corners (0,0), (10,0), (0,20), (10,20).
        return new Quadrilateral(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom);
    }

    /**
     * Convenience variant of {@link #fromRect(RectF)} for multiple rectangles/quads.
     */
    public static @NonNull List<Quadrilateral> fromRects(@NonNull List<RectF> rects) {
        Preconditions.requireArgumentNotNull(rects, "rects");
        // Presized to the input so one result is added per rectangle, in input order; an empty
        // list gives an empty result.
        List<Quadrilateral> result = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            result.add(fromRect(rect));
        }
        return result;
    }

    /**
     * Returns the smallest {@link RectF} enclosing this quadrilateral.
     * The rectangle's top is the largest and its bottom the smallest y coordinate, as in PDF coordinates.
     */
    public static RectF getEnclosingPdfRect(Quadrilateral quad) {
        Preconditions.requireArgumentNotNull(quad, "quad");

        // All four corners are compared because a rotated quad's extremes need not be at the named
        // corners.
        float minX = MathUtils.min(quad.topLeftX, quad.topRightX, quad.bottomLeftX, quad.bottomRightX);
        float maxY = MathUtils.max(quad.topLeftY, quad.topRightY, quad.bottomLeftY, quad.bottomRightY);
        float maxX = MathUtils.max(quad.topLeftX, quad.topRightX, quad.bottomLeftX, quad.bottomRightX);
        float minY = MathUtils.min(quad.topLeftY, quad.topRightY, quad.bottomLeftY, quad.bottomRightY);
        // Top takes maxY and bottom minY, so the result is inverted for Android's top-down layout
        // and RectF.height() is negative. For corners with y 5 and 30, top is 30 and bottom is 5.
        return new RectF(minX, maxY, maxX, minY);
    }

    /**
     * Convenience variant of {@link #getEnclosingPdfRect(Quadrilateral)} for multiple quads. The order of the rectangles in the list
     * is the same as the one in input.
     */
    public static @NonNull List<RectF> getEnclosingPdfRects(@NonNull List<Quadrilateral> quads) {
        Preconditions.requireArgumentNotNull(quads, "quads");
        // One rectangle per quad, in input order; a null element fails the check in
        // getEnclosingPdfRect.
        List<RectF> result = new ArrayList<>(quads.size());
        for (Quadrilateral quad : quads) {
            result.add(getEnclosingPdfRect(quad));
        }
        return result;
    }
}
