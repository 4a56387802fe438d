package app.settings;

/**
 * The picture quality, written from its caller (CameraFragment): read from the "quality" argument
 * by code; in declaration order, each quality takes the next smaller picture size of a ratio.
 */
public enum PictureQuality {
    HIGH, MEDIUM, LOW;

    /** An unknown code gives HIGH. */
    public static PictureQuality fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : HIGH;
    }
}
