package com.pspdfkit.utils;

/**
 * Stand-in for the PDF SDK's Size (the SDK is not served by any registry): a width and a height
 * in PDF points.
 */
public final class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size)) {
            return false;
        }
        Size other = (Size) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "Size{" + width + "x" + height + "}";
    }
}
