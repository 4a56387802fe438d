package com.pspdfkit.undo.exceptions;

/** Stand-in for the PDF SDK's UndoEditFailedException (the SDK is not served by any registry). */
public class UndoEditFailedException extends RuntimeException {

    public UndoEditFailedException(String message) {
        super(message);
    }

    public UndoEditFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
