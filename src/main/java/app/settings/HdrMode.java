package app.settings;

/**
 * The camera's HDR setting, written from its caller (CameraFragment): read from the "hdr_mode"
 * argument by code; NONE leaves the scene mode as the device has it.
 */
public enum HdrMode {
    NONE, ON, OFF;

    /** An unknown code gives NONE. */
    public static HdrMode fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : NONE;
    }
}
