package app.settings;

/**
 * The preview's aspect ratio, written from its caller (CameraFragment): read from the "ratio"
 * argument by code, and found for a camera size by its width and height.
 */
public enum PreviewRatio {
    RATIO_4_3(4, 3), RATIO_16_9(16, 9);

    public final int width;
    public final int height;

    PreviewRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An unknown code gives 4:3. */
    public static PreviewRatio fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : RATIO_4_3;
    }

    /** The ratio of a size (either orientation), or null when it has none of these ratios. */
    public static PreviewRatio fromSize(int width, int height) {
        for (PreviewRatio ratio : values()) {
            if (width * ratio.height == height * ratio.width || height * ratio.height == width * ratio.width) {
                return ratio;
            }
        }
        return null;
    }
}
