package com.pspdfkit.instant.exceptions;

/**
 * Stand-in for the PDF SDK's InstantException (the SDK is not served by any registry): a failure
 * of the sync client.
 */
public class InstantException extends RuntimeException {

    public InstantException(String message) {
        super(message);
    }

    public InstantException(String message, Throwable cause) {
        super(message, cause);
    }
}
