package com.pspdfkit.instant.document;

/**
 * Stand-in for the PDF SDK's InstantDocumentState (the SDK is not served by any registry): the sync
 * state of an Instant document. The tree names only the type.
 */
public enum InstantDocumentState {
}
