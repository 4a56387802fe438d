package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeServerDocumentLayerState (the SDK is not served by
 * any registry): the sync state of an Instant document layer, the states the tree names.
 */
public enum NativeServerDocumentLayerState {
    NEEDS_RECORD_CONTENT_MIGRATION,
    MIGRATING_RECORD_CONTENT,
    NEEDS_RESET_FOR_DATABASE_MIGRATION,
    RESETTING_FOR_DATABASE_MIGRATION,
    CLEAN,
    PENDING_CHANGES,
    PUSHING_CHANGES,
    FETCHING_CHANGES,
    INVALID
}
