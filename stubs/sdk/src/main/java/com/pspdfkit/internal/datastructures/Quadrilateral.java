package com.pspdfkit.internal.datastructures;

/**
 * Stand-in for the PDF SDK's internal Quadrilateral (the SDK is not served by any registry): four
 * corner points in PDF coordinates.
 */
public class Quadrilateral {

    public final float topLeftX;
    public final float topLeftY;
    public final float topRightX;
    public final float topRightY;
    public final float bottomLeftX;
    public final float bottomLeftY;
    public final float bottomRightX;
    public final float bottomRightY;

    public Quadrilateral(float topLeftX, float topLeftY, float topRightX, float topRightY,
            float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY) {
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.topRightX = topRightX;
        this.topRightY = topRightY;
        this.bottomLeftX = bottomLeftX;
        this.bottomLeftY = bottomLeftY;
        this.bottomRightX = bottomRightX;
        this.bottomRightY = bottomRightY;
    }
}
