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

    // An error with its code and the underlying error's text, as the converters make it
    private InstantErrorCode errorCode = InstantErrorCode.UNKNOWN;
    private String underlyingError;

    public InstantException(InstantErrorCode errorCode, String message, String underlyingError) {
        super(message);
        this.errorCode = errorCode;
        this.underlyingError = underlyingError;
    }

    public InstantErrorCode getErrorCode() {
        return errorCode;
    }

    public String getUnderlyingError() {
        return underlyingError;
    }
}
