package com.pspdfkit.undo.exceptions;

/** Stand-in for the PDF SDK's RedoEditFailedException (the SDK is not served by any registry). */
public class RedoEditFailedException extends RuntimeException {

    public RedoEditFailedException(String message) {
        super(message);
    }

    public RedoEditFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
