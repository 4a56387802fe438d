package com.pspdfkit.instant.document;

/**
 * Stand-in for the PDF SDK's InstantDocumentState (the SDK is not served by any registry): the sync
 * state of an Instant document. The tree names only the type.
 */
public enum InstantDocumentState {
    // The states the tree's Instant converters name
    UNKNOWN,
    NEEDS_RESET_FOR_DATABASE_MIGRATION,
    RESETTING_FOR_DATABASE_MIGRATION,
    CLEAN,
    DIRTY,
    SENDING_CHANGES,
    RECEIVING_CHANGES,
    INVALID
}
