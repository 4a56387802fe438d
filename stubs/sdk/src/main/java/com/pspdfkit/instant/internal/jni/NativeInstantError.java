package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeInstantError (the SDK is not served by any
 * registry): an Instant error as the core reports it, with the values handed in.
 */
public final class NativeInstantError {

    private final NativeInstantErrorCode code;
    private final String message;
    private final String underlyingError;

    public NativeInstantError(NativeInstantErrorCode code, String message, String underlyingError) {
        this.code = code;
        this.message = message;
        this.underlyingError = underlyingError;
    }

    public NativeInstantErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUnderlyingError() {
        return underlyingError;
    }
}
