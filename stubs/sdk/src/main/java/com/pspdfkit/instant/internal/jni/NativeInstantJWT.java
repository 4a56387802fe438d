package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeInstantJWT (the SDK is not served by any registry):
 * an Instant access token, kept as its raw text.
 */
public final class NativeInstantJWT {

    private final String rawValue;

    public NativeInstantJWT(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }
}
