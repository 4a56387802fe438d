package com.pspdfkit.instant.internal.client;

import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.internal.jni.NativeInstantJWT;

/**
 * Stand-in for the PDF SDK's internal InstantJwt (the SDK is not served by any registry): an
 * Instant access token for a document layer. No token is decoded here: the raw text is kept as
 * the core's token. Only the members the tree calls.
 */
public final class InstantJwt {

    private final NativeInstantJWT nativeJwt;

    private InstantJwt(NativeInstantJWT nativeJwt) {
        this.nativeJwt = nativeJwt;
    }

    public static InstantJwt parse(String jwt, String documentId, String layerName) throws InstantException {
        return new InstantJwt(new NativeInstantJWT(jwt));
    }

    public NativeInstantJWT getNativeJwt() {
        return nativeJwt;
    }
}
