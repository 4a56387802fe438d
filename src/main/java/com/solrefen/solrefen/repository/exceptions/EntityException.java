/*
 * Checked exception that carries an entity error category, readable through getErrorType.
 */
package com.solrefen.solrefen.repository.exceptions;

public class EntityException extends Exception {

    private EntityErrorType errorType;

    public enum EntityErrorType {
        UNEXPECTED,
        ENTITY_NOT_FOUND,
        DEPENDENT_ENTITY_NOT_FOUND,
        DATABASE_CLOSED,
        PARSING,
        CREATION_ERROR
    }

    public EntityException(EntityErrorType errorType) {
        super(errorType.name());
        this.errorType = errorType;
    }

    /**
     * The caller's text comes first, e.g. ("note 7", PARSING) gives "note 7: PARSING". errorType
     * must be non-null in both constructors because name() is called on it.
     */
    public EntityException(EntityErrorType errorType, String message) {
        super(String.format("%s: %s", message, errorType.name()));
        this.errorType = errorType;
    }

    public EntityErrorType getErrorType() {
        return errorType;
    }
}
