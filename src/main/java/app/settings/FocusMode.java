package app.settings;

/**
 * The camera's focus setting, written from its caller (CameraFragment): read from the "focus_mode"
 * argument by code and handed to the preview.
 */
public enum FocusMode {
    AUTO, TOUCH;

    /** An unknown code gives AUTO. */
    public static FocusMode fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : AUTO;
    }
}
