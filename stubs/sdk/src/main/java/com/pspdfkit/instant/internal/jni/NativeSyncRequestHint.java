package com.pspdfkit.instant.internal.jni;

/**
 * Stand-in for the PDF SDK core's native NativeSyncRequestHint (the SDK is not served by any
 * registry): what a sync should do, the hints the tree names.
 */
public enum NativeSyncRequestHint {
    FETCH_UPDATES,
    LISTEN_FOR_UPDATES,
    PUSH_CHANGES
}
