package app.settings;

/**
 * The camera's flash setting, written from its caller (CameraFragment): read from the "flash_mode"
 * argument by code, cycled AUTO, ON, OFF, and reported by value.
 */
public enum FlashMode {
    AUTO(0), ON(1), OFF(2);

    private final int value;

    FlashMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown code gives AUTO. */
    public static FlashMode fromCode(int code) {
        for (FlashMode mode : values()) {
            if (mode.value == code) {
                return mode;
            }
        }
        return AUTO;
    }
}
