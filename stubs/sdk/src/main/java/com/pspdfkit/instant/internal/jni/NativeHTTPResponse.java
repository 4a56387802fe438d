package com.pspdfkit.instant.internal.jni;

import java.util.HashMap;

/**
 * Stand-in for the PDF SDK core's native NativeHTTPResponse (the SDK is not served by any
 * registry): an HTTP response handed to the core, kept as it came.
 */
public final class NativeHTTPResponse {

    private final int statusCode;
    private final HashMap<String, String> headers;
    private final byte[] body;

    public NativeHTTPResponse(int statusCode, HashMap<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
