/*
 * Checked exception for contact invitation failures; its message is a fixed prefix followed by the
 * type name, e.g. ending in "ALREADY_INVITED".
 */
package com.solrefen.solrefen.repository.exceptions;

public class InviteContactException extends Exception {
    protected String logTag = "InviteContactException";

    public enum InviteErrorType {
        UNEXPECTED,
        ALREADY_INVITED
    }

    private InviteErrorType errorType;

    public InviteContactException(InviteErrorType errorType) {
        super("SOLREFEN InviteContact Exception: " + errorType.name());
        this.errorType = errorType;
    }
}
