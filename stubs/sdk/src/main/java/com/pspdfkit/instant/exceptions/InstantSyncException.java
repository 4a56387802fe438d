package com.pspdfkit.instant.exceptions;

/**
 * Stand-in for the PDF SDK's InstantSyncException (the SDK is not served by any registry): a
 * failed Instant sync, with its code and the underlying error's text.
 */
public class InstantSyncException extends InstantException {

    public InstantSyncException(InstantErrorCode errorCode, String message, String underlyingError) {
        super(errorCode, message, underlyingError);
    }
}
