/*
 * Converts OkHttp responses into native JNI response objects, and native error codes and
 * document-layer states into the public Instant types. An OkHttp Response and a body byte array
 * are combined into a NativeHTTPResponse, whose headers are flattened into a map with lowercase
 * keys. A NativeInstantError becomes an InstantException that carries the mapped InstantErrorCode.
 * Every method is static and the class holds no fields, so calls need no order.
 */
package com.pspdfkit.instant.internal.core;

import android.annotation.SuppressLint;

import com.pspdfkit.instant.document.InstantDocumentState;
import com.pspdfkit.instant.exceptions.InstantErrorCode;
import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.internal.jni.NativeHTTPResponse;
import com.pspdfkit.instant.internal.jni.NativeInstantError;
import com.pspdfkit.instant.internal.jni.NativeInstantErrorCode;
import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayerState;
import com.pspdfkit.internal.utilities.Preconditions;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Response;

public class NativeConverters {

    /**
     * Builds a fresh map for each call. Each key is one header name, and its value is every value
     * for that name in the order OkHttp lists them.
     */
    static HashMap<String, String> convertHttpHeadersToNativeHeaders(final Headers headers) {
        final HashMap<String, String> nativeHeaders = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            // Names are lowercased with Locale.US so that differently cased repeats meet under one
            // key, whatever the device locale is. For example, "Set-Cookie: a" followed by
            // "set-cookie: b" yields the entry "set-cookie" mapped to "a, b".
            String key = headers.name(i).toLowerCase(Locale.US);
            String value = headers.value(i);
            // Repeated headers are joined into a single comma-separated value.
            if (nativeHeaders.containsKey(key)) {
                value = nativeHeaders.get(key) + ", " + value;
            }
            nativeHeaders.put(key, value);
        }
        return nativeHeaders;
    }

    /**
     * Copies the status code and converted headers from the response. The body is taken from the
     * caller's byte array and is not read from the response here.
     */
    static NativeHTTPResponse convertHttpResponseToNativeHTTPResponse(final Response response, final byte[] body) {
        return new NativeHTTPResponse(response.code(),
            convertHttpHeadersToNativeHeaders(response.headers()),
            body);
    }

    /**
     * Maps only the error code. The message and the underlying error are passed through to the
     * exception unchanged.
     */
    public static InstantException convertNativeInstantErrorToInstantException(final NativeInstantError nativeInstantError) {
        return new InstantException(convertNativeErrorCodeToInstantErrorCode(nativeInstantError.getCode()),
            nativeInstantError.getMessage(),
            nativeInstantError.getUnderlyingError());
    }

    @SuppressLint("Assert")
    public static InstantErrorCode convertNativeErrorCodeToInstantErrorCode(final NativeInstantErrorCode instantErrorCode) {
        // Null is handled before the switch, because switching on a null enum throws
        // NullPointerException. Null and UNKNOWN both map to UNKNOWN.
        if (instantErrorCode == null || instantErrorCode == NativeInstantErrorCode.UNKNOWN) {
            return InstantErrorCode.UNKNOWN;
        }
        switch (instantErrorCode) {
            case USER_CANCELLED:
                return InstantErrorCode.USER_CANCELLED;
            case AUTHENTICATION_FAILED:
                return InstantErrorCode.AUTHENTICATION_FAILED;
            // ALREADY_AUTHENTICATING has no public counterpart, so it is reported as UNKNOWN.
            case ALREADY_AUTHENTICATING:
                return InstantErrorCode.UNKNOWN;
            case ALREADY_SYNCING:
                return InstantErrorCode.ALREADY_SYNCING;
            case REQUEST_FAILED:
                return InstantErrorCode.REQUEST_FAILED;
            case OLD_CLIENT:
                return InstantErrorCode.OLD_CLIENT;
            case OLD_SERVER:
                return InstantErrorCode.OLD_SERVER;
            case INVALID_REQUEST:
                return InstantErrorCode.INVALID_REQUEST;
            case PAYLOAD_SIZE_LIMIT_EXCEEDED:
                return InstantErrorCode.PAYLOAD_SIZE_LIMIT_EXCEEDED;
            case INVALID_SERVER_DATA:
                return InstantErrorCode.INVALID_SERVER_DATA;
            case WRITE_FAILED:
                return InstantErrorCode.WRITE_FAILED;
            case READ_FAILED:
                return InstantErrorCode.READ_FAILED;
            case DATABASE_ERROR:
                return InstantErrorCode.DATABASE_ERROR;
            // Both content-migration codes go through Preconditions.throwIfDebug, and the method
            // returns UNKNOWN if that call returns.
            case DATABASE_NEEDS_CONTENT_MIGRATION:
            case DATABASE_IS_PERFORMING_CONTENT_MIGRATION:
                Preconditions.throwIfDebug(new IllegalArgumentException("Android neither needs nor supports content migrations - yet."));
                return InstantErrorCode.UNKNOWN;
            case SERVER_UUID_PENDING:
                return InstantErrorCode.SERVER_UUID_PENDING;
            case INVALID_JWT:
                return InstantErrorCode.INVALID_JWT;
            case USER_MISMATCH:
                return InstantErrorCode.USER_MISMATCH;
            case ATTACHMENT_NOT_LOADED:
                return InstantErrorCode.ATTACHMENT_NOT_LOADED;
            case NO_SUCH_ATTACHMENT:
                return InstantErrorCode.NO_SUCH_ATTACHMENT;
            case ATTACHMENT_TRANSFER_IN_PROGRESS:
                return InstantErrorCode.ATTACHMENT_TRANSFER_IN_PROGRESS;
            case ATTACHMENT_ALREADY_TRANSFERRED:
                return InstantErrorCode.ATTACHMENT_ALREADY_TRANSFERRED;
            case NO_SUCH_ATTACHMENT_TRANSFER:
                return InstantErrorCode.NO_SUCH_ATTACHMENT_TRANSFER;
            case UNMANAGED_ANNOTATION:
                return InstantErrorCode.UNMANAGED_ANNOTATION;
            case INVALID_CUSTOM_DATA:
                return InstantErrorCode.INVALID_CUSTOM_DATA;
            case INVALID_JSON_STRUCTURE:
                return InstantErrorCode.INVALID_JSON_STRUCTURE;
            // Reached by any native code without an explicit case. It is reported through
            // throwIfDebug and then becomes UNKNOWN.
            default:
                Preconditions.throwIfDebug(new IllegalArgumentException(
                    "Not implemented conversion for NativeInstantErrorCode: " + instantErrorCode));
                return InstantErrorCode.UNKNOWN;
        }
    }

    /**
     * documentState must be non-null, since the switch on a null enum throws NullPointerException.
     * PENDING_CHANGES, PUSHING_CHANGES and FETCHING_CHANGES map to the renamed public states
     * DIRTY, SENDING_CHANGES and RECEIVING_CHANGES.
     */
    public static InstantDocumentState convertNativeServerDocumentStateToInstantDocumentState(
            final NativeServerDocumentLayerState documentState) {
        switch (documentState) {
            case NEEDS_RECORD_CONTENT_MIGRATION:
            case MIGRATING_RECORD_CONTENT:
                Preconditions.throwIfDebug(new IllegalArgumentException("Android neither needs nor supports content migrations - yet."));
                return InstantDocumentState.UNKNOWN;
            case NEEDS_RESET_FOR_DATABASE_MIGRATION:
                return InstantDocumentState.NEEDS_RESET_FOR_DATABASE_MIGRATION;
            case RESETTING_FOR_DATABASE_MIGRATION:
                return InstantDocumentState.RESETTING_FOR_DATABASE_MIGRATION;
            case CLEAN:
                return InstantDocumentState.CLEAN;
            case PENDING_CHANGES:
                return InstantDocumentState.DIRTY;
            case PUSHING_CHANGES:
                return InstantDocumentState.SENDING_CHANGES;
            case FETCHING_CHANGES:
                return InstantDocumentState.RECEIVING_CHANGES;
            case INVALID:
                return InstantDocumentState.INVALID;
            // Unlike the error-code mapping, unknown states fall back to UNKNOWN silently, without
            // a throwIfDebug report.
            default:
                return InstantDocumentState.UNKNOWN;
        }
    }
}
